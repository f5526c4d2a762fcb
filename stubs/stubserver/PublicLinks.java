// Stands in for: the company server's public links (a stored file or folder shared under a link id and
// downloaded from /web/public-link/{id}/download). Part of the back-end stand-in (stubserver).
package stubserver;

import okhttp3.mockwebserver.MockResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Http.notFound;
import static stubserver.Json.bool;
import static stubserver.Json.str;

/** Downloads of the store's public links. */
final class PublicLinks {
    private final Store st;

    PublicLinks(Store st) {
        this.st = st;
    }

    /** Open without sign-in, as a public link is meant to be: the app sends no session to another host. */
    void register(Http.Routes routes) {
        routes.pub("GET", "/web/public-link/{id}/download", this::download);
    }

    /** The linked file's content; a linked folder comes as a zip of the files in it. */
    private MockResponse download(Http.Req q) throws IOException {
        var link = st.publicLinks.get(q.v("id"));
        var f = link == null ? null : st.files.get(str(link, "fileId"));
        if (f == null) return notFound(q);
        if (!bool(f, "folder")) {
            Store.Blob b = st.blobs.get("file:" + str(f, "id"));
            return b == null ? notFound(q) : Http.bytes(b.contentType(), b.data(), b.name());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (var child : st.files.values()) {
                Store.Blob b = st.blobs.get("file:" + str(child, "id"));
                if (b == null || !str(f, "id").equals(str(child, "parentId"))) continue;
                zip.putNextEntry(new ZipEntry(b.name()));
                zip.write(b.data());
                zip.closeEntry();
            }
        }
        return Http.bytes("application/zip", out.toByteArray(), str(f, "name") + ".zip");
    }
}
