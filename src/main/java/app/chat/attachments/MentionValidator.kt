package app.chat.attachments

import android.text.Spannable

class MentionValidator : MentionPolicy('@') {
	var wasTriggered = false

	// Scans back from the cursor; false only when an '@' is reached after at least
	// three letters with at most one space or hyphen in between.
	override fun isValidMention(text: Spannable, index: Int): Boolean {
		// With three or fewer characters before the cursor there is no room for '@' plus three
		// letters. Example: "@ab" gives true, "@abc" at index 4 gives false.
		if (index <= 3) {
			return true
		}

		var i = index - 1
		var countSpace = 0
		var countHyphen = 0
		var countCharacters = 0

		while (true) {
			val char = text[i]
			if ((i == 0 || char == '@') && countCharacters < 3) {
				return true
			}
			if (char == '@' && countCharacters >= 3) {
				return false
			}
			if (Character.isLetter(char) || char == ' ' || char == '-') {
				if (char == ' ') {
					countSpace++
				}
				if (char == '-') {
					countHyphen++
				}

				if (Character.isLetter(char)) {
					countCharacters++
				}

				// A second separator ends the scan, so the text counts as valid.
				if (countSpace + countHyphen > 1) {
					return true
				}
			} else {
				return true
			}
			if (i == 0) {
				return true
			}
			i--
		}
	}
}
