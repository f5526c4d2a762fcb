/*
 * Configures the activity's MediaRecorder for mono AAC audio in an MPEG-4 file at 44.1 kHz and 96
 * kbps, then prepares and starts it. On failure it shows a toast and resets the recorder.
 */
package app.channel.ui

import android.media.MediaRecorder
import app.messenger.util.showToast
import com.quaranix.zalando.engage.android.R

class VoiceRecordingStarter(private val activity: ChannelActivity, private val outputFile: String) {

    fun start() {
        // MediaRecorder needs this order: the source before the output format, then the encoder
        // and output file after it, all before prepare.
        activity.mediaRecorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioChannels(1)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(96000)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFile)
        }

        try {
            with(activity.mediaRecorder) {
                prepare()
                start()
            }
        } catch (e: Exception) {
            activity.showToast(R.string.messaging_voice_message_start_recording_failed)
            activity.mediaRecorder.reset()
        }
    }
}
