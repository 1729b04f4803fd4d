package f.industries.fakemessages.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked uri into a file path that stays readable after the picker's permission ends.
 */
public class UriResolver {

    /**
     * Returns the path as first and the mime type as second (null when the provider does not
     * know it), or null when the content cannot be read. A file uri gives its path, a content uri
     * the media store's file when that is readable, and otherwise a copy in the app's media folder.
     */
    public static Pair<String, String> resolve(Context context, Uri uri) {
        try {
            String mime = context.getContentResolver().getType(uri);
            if ("file".equals(uri.getScheme()))
                return new Pair<>(uri.getPath(), mime);

            String path = null;
            try {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst())
                        path = cursor.getString(0);
                    cursor.close();
                }
            } catch (Exception e) {
                // Providers other than the media store may not have the column.
            }
            if (path != null && new File(path).canRead())
                return new Pair<>(path, mime);

            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File dir = new File(context.getFilesDir(), "media");
            dir.mkdirs();
            File copy = new File(dir, "media_" + System.currentTimeMillis() + (extension != null ? "." + extension : ""));
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
            in.close();
            out.close();
            return new Pair<>(copy.getAbsolutePath(), mime);
        } catch (Exception e) {
            return null;
        }
    }
}
