/*
 * Lets the user replace their profile avatar with a camera photo or a picked image, optionally
 * cropped, then uploads it and shows the new avatar. The popup menu calls takePhoto or pickGalley,
 * both of which launch an activity with request code PICK_PHOTO. The host view must pass results
 * to handleActivityResult, which calls dropCrop. dropCrop either starts a system crop activity
 * (CROP_PHOTO) that writes to mCropFile, or uploads right away when no cropper resolves.
 * uploadPhoto runs uploadBitmapToServer on an IO thread and, on success, loads mAvatarUrl into the
 * avatar view on the main thread; mTempUri and mCropFile carry state between these steps.
 */
package com.evsanor.dravino.android.view.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.widget.PopupMenu;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.ProfileAvatarParams;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;
import com.evsanor.dravino.android.view.presenter.view.AvatarUploadView;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.request.RequestOptions;




public class AvatarUploadPresenter {

    /**
     * Request codes passed to startActivityForResult; camera and gallery both use PICK_PHOTO, so
     * their results share one branch of handleActivityResult.
     */
    public static final int PICK_PHOTO = 1;
    public static final int CROP_PHOTO = 2;

    /**
     * Image to crop or upload: the camera output Uri from takePhoto, or the cache copy (or the raw
     * Uri) of a picked image.
     */
    private Uri mTempUri;
    /**
     * Output file handed to the cropper; null whenever no crop result is expected.
     */
    private File mCropFile;
    private AvatarUploadView mAvatarUploadView;
    private Service mService;
    private Context mContext;
    private UserProfileRepository mUserRepository;
    /**
     * Written on the IO thread by uploadBitmapToServer, read on the main thread by
     * loadAvatarIntoView, and reset to null at the start of each upload.
     */
    private String mAvatarUrl;

    public AvatarUploadPresenter(AvatarUploadView avatarUploadView, UserProfileRepository userRepository, Service service, Context context) {
        mAvatarUploadView = avatarUploadView;
        mUserRepository = userRepository;
        mService = service;
        mContext = context;
    }

    /**
     * Opens a content picker limited to images; if no app handles it, the failure is logged and a
     * toast is shown instead of a result arriving.
     */
    public void pickGalley() {
        Intent request = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*");

        request.putExtra("return-data", true);

        try {
            mAvatarUploadView.startActivityForResult(request, PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            // Sets the tag used by the next Timber log call only.
            Timber.Forest.tag("pickGallery");
            Timber.Forest.e(e);
            Toast.makeText(mContext, com.evsanor.dravino.android.R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Later uploads resolve the token and upload URL from this service.
     */
    public void setService(Service service) {
        mService = service;
    }

    public void showPickPhotoMenu() {
        // Anchored to the avatar view so the menu opens next to it.
        PopupMenu menu = new PopupMenu(mContext, mAvatarUploadView.getAvatarView());

        menu.getMenuInflater().inflate(R.menu.accounts_pick_photo, menu.getMenu());

        // The handler always returns true, so every click counts as consumed.
        menu.setOnMenuItemClickListener(item -> handlePickPhotoMenuItem(item));

        // show the popup unless it is already showing
        menu.show();
    }

    public void takePhoto() {
        // Reset first so that if temp-file creation fails, EXTRA_OUTPUT is null rather than a
        // stale Uri from an earlier attempt.
        mTempUri = null;
        try {
            File file = File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp"));
            // The FileProvider authority used here, in copyPickFile and in dropCrop is the app's
            // package name.
            mTempUri = FileProvider.getUriForFile(mContext,
                    ServiceLocator.getInstance().getGeneralInfo().getPackageName(), file);
        } catch (Throwable e) {
            // Any failure is only logged; the camera is still launched, with a null output Uri.
            Timber.e(e);
        }

        final Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        request.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        request.putExtra("return-data", true);

        try {
            // The camera result also comes back as PICK_PHOTO; when it carries no data Uri,
            // mTempUri keeps this output file.
            mAvatarUploadView.startActivityForResult(request, PICK_PHOTO);
        } catch (Throwable e) {
            Timber.Forest.tag("takePhoto");
            Timber.Forest.e(e);
            Toast.makeText(mContext, com.evsanor.dravino.android.R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks. A read or write IOException is logged and rethrown,
     * so no partly written file's Uri is returned. Temp-file creation and the Uri lookup also
     * propagate.
     */
    private Uri copyPickFile(Uri sourceUri) throws IOException {
        // The copy gives dropCrop a FileProvider Uri owned by this app instead of the picker's
        // Uri.
        File file = File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp"));
        String fileName = file.getAbsolutePath();
        BufferedInputStream reader = null;
        BufferedOutputStream writter = null;

        try {
            reader = new BufferedInputStream(mContext.getContentResolver().openInputStream(sourceUri));
            // false opens the file for overwrite, not append.
            writter = new BufferedOutputStream(new FileOutputStream(fileName, false));
            byte[] buffer = new byte[1024];
            // Reads until -1; a 2500-byte image is written as 1024, 1024 and then 452 bytes.
            int readValue = reader.read(buffer);
            while (readValue != -1) {
                writter.write(buffer, 0, readValue);
                readValue = reader.read(buffer);
            }
        } catch (IOException ex) {
            Timber.e(ex);
            throw ex;
        } finally {
            // Failures while closing are only logged and do not stop the Uri from being returned.
            try {
                if (reader != null) reader.close();
                if (writter != null) writter.close();
            } catch (IOException ex1) {
                Timber.e(ex1);
            }
        }

        Uri uri = FileProvider.getUriForFile(mContext,
                ServiceLocator.getInstance().getGeneralInfo().getPackageName(), file);

        return uri;
    }

    /**
     * True when the cropper returned the bitmap inline in the "data" extra, which happens when
     * "return-data" was true.
     */
    private boolean hasCropData(Intent data) {
        return (data != null && data.hasExtra("data"));
    }

    private boolean handlePickPhotoMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_photo) {
            takePhoto();
        } else if (item.getItemId() == R.id.menu_gallery) {
            pickGalley();
        }
        return true;
    }

    /**
     * Returns true for PICK_PHOTO and CROP_PHOTO whatever the intent holds; other codes do nothing
     * and return false.
     */
    public boolean handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case PICK_PHOTO:
                if (data != null) {
                    if (data.getData() != null) {
                        // copy to known temp uri
                        try {
                            // On failure the original Uri is used as-is.
                            mTempUri = copyPickFile(data.getData());
                        } catch (Exception ex) {
                            Timber.Forest.tag("pickPhoto");
                            Timber.Forest.e(ex);
                            mTempUri = data.getData();
                        }
                    }
                }
                // Runs even when data is null, as after a camera capture, because mTempUri then
                // already points at the captured file.
                dropCrop();
                break;

            case CROP_PHOTO:

                // Set when the polling timer takes over, so the finally block does not delete the
                // file the timer still reads.
                boolean isCropPending = false;
                try {
                    if (hasCropData(data)) {
                        // An inline bitmap takes precedence over the crop file.
                        uploadPhoto((Bitmap) data.getExtras().getParcelable("data"));
                    } else if (mCropFile != null) {
                        // A non-empty crop file is decoded and uploaded at once.
                        if (mCropFile.length() > 0) {
                            uploadPhoto(BitmapFactory.decodeFile(mCropFile.getAbsolutePath()));
                        } else {
                            // the crop file is still empty, poll it for a while before giving up
                            new CountDownTimer(7 * 1000, 1000) {

                                // Ticks every 1000 ms for 7000 ms, so about seven decode attempts;
                                // the first bitmap that decodes is uploaded and the timer stops.
                                public void onTick(long millisUntilFinished) {
                                    final Bitmap b = BitmapFactory.decodeFile(mCropFile.getAbsolutePath());
                                    if (b != null) {
                                        uploadPhoto(b);
                                        // cancel stops further ticks and onFinish, so the file is
                                        // deleted here instead.
                                        cancel();
                                        deleteCropFile();
                                    }
                                }

                                public void onFinish() {
                                    // Reached only if no tick decoded a bitmap; the crop is
                                    // dropped without uploading.
                                    deleteCropFile();
                                }
                            }.start();
                            isCropPending = true;
                        }
                    }
                } finally {
                    if (!isCropPending) {
                        deleteCropFile();
                    }
                }
                break;
        }

        return requestCode == PICK_PHOTO || requestCode == CROP_PHOTO;
    }

    /**
     * Clearing the field makes repeated calls no-ops.
     */
    private void deleteCropFile() {
        if (mCropFile != null) {
            mCropFile.delete();
            mCropFile = null;
        }
    }

    private void dropCrop() {
        // Any crop file left from an earlier attempt is deleted before a new one is made.
        if (mCropFile != null) mCropFile.delete();

        mCropFile = null;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mTempUri, "image/*");
        List<ResolveInfo> list = ServiceLocator.getInstance().getContext().getPackageManager().queryIntentActivities(intent, 0);
        // With no crop activity, the whole uncropped image at mTempUri is decoded and uploaded.
        if (list.isEmpty()) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mTempUri);
                uploadPhoto(bitmap);
            } catch (Exception e) {
                Timber.Forest.tag("uploadPhoto");
                Timber.Forest.e(e);
                Toast.makeText(mContext, com.evsanor.dravino.android.R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Requests a 350 by 350 square crop at a 1:1 aspect ratio.
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Stays true unless a crop output file is set up; the result is then read from mCropFile
        // instead of an inline bitmap.
        boolean useActivityResultData = true;

        File fileCacheDir = DataStorageHelper.getCacheDir("");
        if (fileCacheDir != null && fileCacheDir.exists()) {
            // The millisecond timestamp gives each attempt a distinct name, such as
            // avatar_<millis>.jpg.
            String fileCropName = "avatar_" + System.currentTimeMillis() + ".jpg";
            mCropFile = new File(fileCacheDir, fileCropName);
            try {
                mCropFile.createNewFile();

                Uri uriCrop = FileProvider.getUriForFile(mContext,
                        ServiceLocator.getInstance().getGeneralInfo().getPackageName(), mCropFile);

                // Each resolved cropper package gets read and write access, since the handler is
                // chosen only at launch.
                for (ResolveInfo resolveInfo : list) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uriCrop, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCrop);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                useActivityResultData = false;
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        intent.putExtra("return-data", useActivityResultData);

        try {
            mAvatarUploadView.startActivityForResult(intent, CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            // A null bitmap makes uploadBitmapToServer decode mTempUri itself.
            uploadPhoto(null);
        } catch (Exception e) {
            Timber.Forest.tag("cropPhoto");
            Timber.Forest.e(e);
            Toast.makeText(mContext, com.evsanor.dravino.android.R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on an IO thread. The bitmap is saved as JPEG at quality 90 and posted as multipart
     * field "PhotoFile" to social/UploadPhoto. HTTP 200 or 204 counts as success; any other code
     * throws, which leads to showUploadError. With no online token it returns without uploading
     * and mAvatarUrl stays null.
     */
    private void uploadBitmapToServer(Bitmap photoBitmap) throws IOException {

        // The avatar URL is requested at the avatar view's current width.
        int avatarWidth = mAvatarUploadView.getAvatarView().getWidth();

        if (photoBitmap == null) {
            try {
                String[] projection = {MediaStore.Images.Media.DATA};
                // Tries to map mTempUri to a file path through the DATA column; the Uri's own path
                // is the fallback when no cursor is returned.
                Cursor cursor = new androidx.loader.content.CursorLoader(mContext, mTempUri, projection, null, null, null).loadInBackground();
                String filePath = mTempUri.getPath();
                if (cursor != null) {
                    try {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        filePath = cursor.getString(column_index);
                    } finally {
                        cursor.close();
                    }
                }

                photoBitmap = BitmapFactory.decodeFile(filePath);
            } catch (OutOfMemoryError | Exception e) {
                // Errors, including OutOfMemoryError, are only logged; the bitmap stays null and
                // nothing is uploaded.
                Timber.e(e);
            }
        }

        if (photoBitmap != null) {
            File avatarFile = File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp"));
            FileOutputStream fOut = new FileOutputStream(avatarFile);
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.close();

            String onlineToken = AuthService.getOnlineToken(mService);
            if (onlineToken != null) {
                final String uri = ResourceUrl.ONLINE_SERVICES.getServiceUrl(mService, onlineToken, "social/UploadPhoto");
                try {
                    // Skips the upload once the worker thread is interrupted.
                    if (!Thread.currentThread().isInterrupted()) {
                        final URL url = new URL(uri);

                        final MultipartUtility util = new MultipartUtility(url, false);
                        boolean result = false;

                        try {
                            util.addFilePart("PhotoFile", avatarFile.getName(), new FileInputStream(avatarFile), null);

                            final HttpURLConnection connection = util.getConnection();
                            if (HttpURLConnection.HTTP_OK == connection.getResponseCode() ||
                                    HttpURLConnection.HTTP_NO_CONTENT == connection.getResponseCode()) {
                                result = true;
                            }
                        } finally {
                            util.close();
                        }

                        if (!result) {
                            throw new IOException("Avatar upload was not accepted");
                        }

                        if (!Thread.currentThread().isInterrupted()) {
                            // Fetches the social profile and blocks until it arrives, then builds
                            // the avatar URL.
                            mUserRepository.getUserSocialProfile(mService, true, false).blockingGet();
                            mAvatarUrl = ProfileAvatarParams.getAvatarUrl(mService, avatarWidth);
                        }
                    }
                } finally {
                    // The temp JPEG is deleted whether the upload succeeded or threw.
                    avatarFile.delete();
                }
            }
        }
    }

    /**
     * Loads mAvatarUrl into the avatar view, cropped to a circle, with the popup_out_scale
     * animation as the transition.
     */
    private void loadAvatarIntoView() {
        RequestBuilder<Drawable> requestBuilder = Glide.with(mAvatarUploadView.getAvatarView())
                .load(mAvatarUrl)
                .apply(new RequestOptions().circleCrop());

        GenericTransitionOptions<Drawable> transition = GenericTransitionOptions.with(R.anim.popup_out_scale);

        requestBuilder.transition(transition).into(mAvatarUploadView.getAvatarView());
    }

    private void showUploadError(Throwable e) {
        // Shows the same network-error toast for every failure; the throwable is not inspected.
        Toast.makeText(mContext, R.string.error_network_error, Toast.LENGTH_SHORT).show();
    }

    private void uploadPhoto(Bitmap bitmap) {
        mAvatarUrl = null;
        // Deferred, so uploadBitmapToServer runs only on subscription, on an IO thread.
        Completable uploadPhotoCompletable =
                Completable.fromAction(() -> uploadBitmapToServer(bitmap))
                        .subscribeOn(Schedulers.io());

        // The upload is wrapped by RxProgressDialog for the app's context.
        final CompletableSource completableSource = new RxProgressDialog<>(mContext)
                .apply(uploadPhotoCompletable);

        Completable.wrap(completableSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> loadAvatarIntoView(), e -> showUploadError(e));
    }

}
