/*
 * Each choice, camera or gallery, checks its runtime permission: if held, the source starts at
 * once; if not, a PermissionDialog explains it and asks. The sheet dismisses itself in either
 * case. Because later steps arrive through host callbacks after that dismissal, they rely on
 * fields set beforehand: the host, the mini flag and the listener. A gallery copy runs on a plain
 * thread and reports back through a main-looper Handler.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.activities.CameraActivity;
import com.obriria.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom sheet that gets a photo from the camera (CameraActivity) or the gallery. The request goes
 * through the fragment that showed the sheet, or through the activity when it showed it; that host
 * hands the activity and permission results back to onActivityResult and
 * onRequestPermissionsResult. A gallery image is copied into the app's files; the listener hears
 * onSuccessActivityResult once a photo is picked and onFinishLoading with its local file Uri.
 */
public class EditPhotoDialogFragment extends BottomSheetDialogFragment {
    /**
     * Four distinct codes let a host tell camera and gallery results, and the two permission
     * results, apart. start() relies on the permission code naming the source.
     */
    public static final int CAMERA_REQUEST_CODE = 7301;
    public static final int GALLERY_REQUEST_CODE = 7302;
    private static final int CAMERA_PERMISSION_CODE = 7303;
    private static final int GALLERY_PERMISSION_CODE = 7304;
    private static final String IS_MINI_PHOTO_KEY = "IS_MINI_PHOTO_KEY";
    private static final String PHOTOS_DIR = "photos";

    /**
     * Must be set before a choice is made: start() and onActivityResult both call it without a
     * null check.
     */
    private Listener listener;
    /** The fragment that showed this sheet; null when an activity showed it. */
    private Fragment host;
    /**
     * Read from the arguments in onViewCreated and passed on to CameraActivity.
     */
    private boolean isMiniPhoto;

    public interface Listener {
        FragmentActivity getActivity();

        void onSuccessActivityResult();

        void onFinishLoading(Uri uri);
    }

    public static EditPhotoDialogFragment newInstance(boolean isMiniPhoto) {
        EditPhotoDialogFragment fragment = new EditPhotoDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_MINI_PHOTO_KEY, isMiniPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved while the sheet is attached, so later calls still reach the same host after the
        // sheet is dismissed.
        host = getParentFragment();
        // Without arguments the sheet asks for a full-size photo.
        isMiniPhoto = getArguments() != null && getArguments().getBoolean(IS_MINI_PHOTO_KEY);
        view.findViewById(R.id.edit_photo_camera).setOnClickListener(v -> choose(
                Manifest.permission.CAMERA, CAMERA_PERMISSION_CODE, PermissionDialog.DialogType.CAMERA));
        view.findViewById(R.id.edit_photo_gallery).setOnClickListener(v -> choose(
                Manifest.permission.READ_EXTERNAL_STORAGE, GALLERY_PERMISSION_CODE, PermissionDialog.DialogType.PHOTO));
        view.findViewById(R.id.edit_photo_cancel).setOnClickListener(v -> dismiss());
    }

    /** Starts the source at once when the permission is held, else explains it and asks for it. */
    private void choose(String permission, int permissionCode, PermissionDialog.DialogType type) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            start(permissionCode);
        } else {
            PermissionDialog dialog = PermissionDialog.Companion.newInstance(type);
            FragmentActivity activity = requireActivity();
            // The permission is requested on the host fragment or the activity, not on this sheet,
            // which is dismissed below. The host forwards the answer to onRequestPermissionsResult
            // here.
            dialog.setOkClick(v -> {
                if (host != null) {
                    host.requestPermissions(new String[]{permission}, permissionCode);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionCode);
                }
            });
            // Shown with the parent fragment manager, so the dialog stays when this sheet is
            // dismissed.
            dialog.show(getParentFragmentManager(), null);
        }
        // Runs in both branches: the sheet closes as soon as a choice is made.
        dismiss();
    }

    private void start(int permissionCode) {
        Activity activity = listener.getActivity();
        Intent intent;
        int requestCode;
        // The camera code opens CameraActivity with the mini flag; any other code opens a picker
        // for any image type.
        if (permissionCode == CAMERA_PERMISSION_CODE) {
            intent = CameraActivity.newInstance(activity, isMiniPhoto);
            requestCode = CAMERA_REQUEST_CODE;
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            requestCode = GALLERY_REQUEST_CODE;
        }
        if (host != null) {
            host.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, since a single permission is requested. A denial, or an
        // empty array from a cancelled request, does nothing.
        if ((requestCode == CAMERA_PERMISSION_CODE || requestCode == GALLERY_PERMISSION_CODE)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request code is the permission code itself, which start() maps back to its
            // source.
            start(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a data Uri goes further; anything else is ignored.
        if ((requestCode != CAMERA_REQUEST_CODE && requestCode != GALLERY_REQUEST_CODE)
                || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The listener hears this before the local file exists.
        listener.onSuccessActivityResult();
        Uri picked = data.getData();
        if (requestCode == CAMERA_REQUEST_CODE) {
            // The camera screen already saved the photo in the app's files.
            listener.onFinishLoading(picked);
            return;
        }
        // The activity and listener are copied into locals so the thread uses these values even if
        // the field is changed while it runs.
        FragmentActivity activity = listener.getActivity();
        Listener target = listener;
        // Posting through a main-looper Handler makes onFinishLoading run on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = new File(activity.getFilesDir(), PHOTOS_DIR);
            // The file is named by the current time in milliseconds and given a .jpg extension,
            // whatever the source format.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            dir.mkdirs();
            try (InputStream in = activity.getContentResolver().openInputStream(picked);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                main.post(() -> target.onFinishLoading(Uri.fromFile(file)));
            } catch (IOException | NullPointerException e) {
                Logger.INSTANCE.exception(e);
                file.delete();
            }
        }).start();
    }
}
