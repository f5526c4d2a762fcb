// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses, not served by
// Maven Central): lists the licences found in res/raw third_party_license_metadata / third_party_licenses.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per library; a tap shows its licence text. The metadata file has one line per library,
 * "START:LENGTH NAME", giving the byte range of its licence in the licences file.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String metadata = readRaw("third_party_license_metadata");
        byte[] licenses = readRawBytes("third_party_licenses");
        if (metadata == null || licenses == null) {
            TextView empty = new TextView(this);
            empty.setText("No licence information is packaged with this app.");
            setContentView(empty);
            return;
        }
        List<String> names = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String line : metadata.split("\n")) {
            int space = line.indexOf(' ');
            int colon = line.indexOf(':');
            if (space < 0 || colon < 0 || colon > space) continue;
            int start = Integer.parseInt(line.substring(0, colon));
            int length = Integer.parseInt(line.substring(colon + 1, space));
            if (start < 0 || length < 0 || start + length > licenses.length) continue;
            names.add(line.substring(space + 1).trim());
            texts.add(new String(licenses, start, length, StandardCharsets.UTF_8));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A tap shows the licence in a dialog. The library opens it on a separate screen,
        // OssLicensesActivity.
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(texts.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(list);
    }

    private String readRaw(String name) {
        byte[] bytes = readRawBytes(name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private byte[] readRawBytes(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) return null;
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
