// Stand-in for EasyImage (not its real code): picks one image from the gallery and hands it back as a file.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3A61;
    private static int sType;

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openGallery(Fragment fragment, int type) {
        sType = type;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        // Only the gallery request is handled here; the library's camera and documents request
        // codes return with no callback.
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callbacks.onCanceled(ImageSource.GALLERY, sType);
        } else if (resultCode == Activity.RESULT_OK) {
            File file;
            try {
                file = File.createTempFile("picked", ".jpg", activity.getCacheDir());
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                callbacks.onImagePickerError(e, ImageSource.GALLERY, sType);
                return;
            }
            callbacks.onImagePicked(file, ImageSource.GALLERY, sType);
        }
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        // Always null here, whereas EasyImage returns the camera photo last taken but canceled, if
        // it is still stored.
        return null;
    }
}
