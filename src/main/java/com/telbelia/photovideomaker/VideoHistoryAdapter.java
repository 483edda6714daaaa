/*
 * Binds a list of saved video records to RecyclerView rows, each showing a thumbnail, title, file
 * size and duration. Tapping a row, or choosing play from its popup menu, passes the position to
 * the play callback, and share sends the file through the app's FileProvider with a store link.
 * Delete takes one of two paths. From Android 11 it asks MediaStore for a delete request that the
 * user confirms, with the result going back to the activity; below that it shows an in-app dialog
 * that removes the MediaStore row, the database record and the list item. The dialog field is
 * shared by the menu and the dialog, and while the dialog is showing, play and a second delete are
 * blocked.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.activity.CreationActivity;
import com.telbelia.photovideomaker.activity.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Delete dialog used below Android 11; while it is showing, the menu's play and delete items
     * do nothing and return false.
     */
    public Dialog dialog;

    public Activity activity;
    /**
     * Cast to VideoPlayCallback whenever a row is played, so the object passed in must implement
     * that type or a click throws ClassCastException.
     */
    public PlayCallback playListener;
    /**
     * The caller's list itself, held by reference; the delete dialog removes entries from it in
     * place.
     */
    public ArrayList<VMVideoHistory> videos;

    /**
     * Caches a row's views, looked up once for each inflated mycreation_item layout.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreButton;
        public RelativeLayout rootLayout;
        public ImageView thumbnail;
        public TextView titleText;
        public TextView sizeText;
        public TextView durationText;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.videoThumbIV);
            this.moreButton = view.findViewById(R.id.more);
            this.titleText = view.findViewById(R.id.tvVideoTitle);
            this.sizeText = view.findViewById(R.id.tvVideosize);
            this.durationText = view.findViewById(R.id.duration);
            this.rootLayout = view.findViewById(R.id.rlMain);
        }
    }

    /**
     * Formats a millisecond count as minutes:seconds, two digits each, after the hours when there
     * are any; e.g. 125,000 ms gives "02:05" and 3,660,000 ms "01:01:00".
     */
    public final String formatDuration(long duration) {
        StringBuffer buf = new StringBuffer();
        long hours = duration / 3600000;
        // Each step subtracts the larger units already counted, so minutes and seconds stay below
        // 60, and leftover milliseconds are dropped; 125,999 ms still gives 02:05.
        long minutes = (duration - (3600000 * hours)) / 60000;
        long seconds = ((duration - (3600000 * hours)) - (60000 * minutes)) / 1000;
        if (hours > 0) {
            buf.append(String.format("%02d", new Object[]{Integer.valueOf((int) hours)})).append(":");
        }
        buf.append(String.format("%02d", new Object[]{Integer.valueOf((int) minutes)})).append(":").append(String.format("%02d", new Object[]{Integer.valueOf((int) seconds)}));
        return buf.toString();
    }

    /**
     * Finds the MediaStore video row whose _data column equals the file's absolute path and
     * returns its content URI. If no row matches but the file exists on disk, it inserts a row
     * with that path and returns the inserted URI; otherwise it returns null.
     */
    public Uri getVideoUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int fileId = cursor.getInt(cursor.getColumnIndex("_id"));
            // The cursor is closed on every path before returning.
            cursor.close();
            return Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + fileId);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            return context.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Runs the same path lookup as getVideoUri but returns the row id as text, such as "42". If
     * the query returns null or no row matches, it returns the file path itself instead.
     */
    public String getVideoId(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return filePath;
        }
        int fileId = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();
        return String.valueOf(fileId);
    }

    public VideoHistoryAdapter(ArrayList<VMVideoHistory> videos, Activity activity, PlayCallback playListener) {
        // Calling size makes a null list fail here with a NullPointerException, before
        // getItemCount ever reads it.
        videos.size();
        this.videos = videos;
        this.activity = activity;
        this.playListener = playListener;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // Glide loads the thumbnail from the video path, limited to 500 by 500, and shows the
        // splash logo until it is ready.
        Glide.with(this.activity).load(this.videos.get(position).getPath()).override(500, 500).placeholder(R.drawable.splash_logo).into(videoViewHolder.thumbnail);
        videoViewHolder.titleText.setText(this.videos.get(position).getTitle());
        long length = new File(this.videos.get(position).getPath()).length();
        String sizeLabel;
        // A missing file also lands here, since File.length returns 0 for it, and shows a bare "0"
        // with no unit.
        if (length <= 0) {
            sizeLabel = "0";
        } else {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            double size = length;
            // The unit index is the base-1024 logarithm of the length, rounded down. For example,
            // 1,572,864 bytes gives about 2.06, so index 2, and 1,572,864 / 1024² = 1.5 is shown
            // as "1.5 MB".
            int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0));
            sizeLabel = new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, unitIndex)) + " " + units[unitIndex];
        }
        videoViewHolder.sizeText.setText(sizeLabel);
        // The stored duration is a string of milliseconds. When it is absent, a MediaPlayer is
        // created for the path on every bind just to read its length, and released; a file it
        // can't open shows 00:00.
        if (this.videos.get(position).getDuration() != null) {
            // Long.parseLong throws NumberFormatException if the stored text is not a whole
            // number.
            videoViewHolder.durationText.setText(formatDuration(Long.parseLong(this.videos.get(position).getDuration())));
        } else {
            MediaPlayer mediaPlayer = MediaPlayer.create(this.activity, Uri.parse(this.videos.get(position).getPath()));
            videoViewHolder.durationText.setText(formatDuration(mediaPlayer == null ? 0 : (long) mediaPlayer.getDuration()));
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        // Both listeners capture the position given to this bind, so a row keeps that index until
        // it is bound again.
        videoViewHolder.rootLayout.setOnClickListener(view -> ((VideoPlayCallback) playListener).play(videoViewHolder.thumbnail, position));
        videoViewHolder.moreButton.setOnClickListener(view -> {
            // A new popup is built on each tap, anchored to the more button, and its handler is
            // given the row's path and position.
            PopupMenu popup = new PopupMenu(activity.getApplicationContext(),videoViewHolder.moreButton);
            popup.setOnMenuItemClickListener(
                    new MoreMenuClickListener(videos.get(position).getPath(),position,videoViewHolder.sizeText,videoViewHolder.moreButton));
            popup.inflate(R.menu.popup_menu);
            popup.show();
        });
    }

    /**
     * Handles share, play and delete for one row, using the path and position captured when its
     * menu was opened.
     */
    public class MoreMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        public View anchorView;
        public int position;
        public final String path;

        public MoreMenuClickListener(String path, int position, TextView sizeText, View anchorView) {
            this.path = path;
            this.position = position;
            this.anchorView = anchorView;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Share sends the file as a FileProvider content URI whose authority is the package
            // name plus ".fileprovider". Read permission is granted to the receiving app, and the
            // text is the share message followed by a store link for this package.
            if (item.getItemId() == R.id.share) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("video/*");
                sendIntent.putExtra("android.intent.extra.SUBJECT", VideoHistoryAdapter.this.activity.getResources().getString(R.string.app_name));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(" ");
                stringBuilder.append(VideoHistoryAdapter.this.activity.getResources().getString(R.string.shareMsg));
                stringBuilder.append("\n\nhttps://play.google.com/store/apps/details?id=");
                stringBuilder.append(VideoHistoryAdapter.this.activity.getPackageName());
                sendIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(VideoHistoryAdapter.this.activity, VideoHistoryAdapter.this.activity.getPackageName() + ".fileprovider", new File(this.path)));
                VideoHistoryAdapter.this.activity.startActivity(Intent.createChooser(sendIntent, "Share Using"));
            } else if (item.getItemId() == R.id.play) {
                // Play is ignored while the delete dialog is showing.
                if (VideoHistoryAdapter.this.dialog == null || !VideoHistoryAdapter.this.dialog.isShowing()) {
                    ((VideoPlayCallback) VideoHistoryAdapter.this.playListener).play(anchorView, position);
                } else {
                    return false;
                }
            } else if (item.getItemId() == R.id.delete) {
                // From Android 11, deletion goes through a system delete request instead of the
                // in-app dialog, and the chosen record is first stored in
                // CreationActivity.selectedVideo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CreationActivity.selectedVideo = VideoHistoryAdapter.this.videos.get(position);
                    String filePath = VideoHistoryAdapter.this.videos.get(position).getPath();
                    ArrayList<Uri> deleteUris = new ArrayList<>();
                    String idColumn = "_id";
                    Cursor cursor = null;
                    try {
                        // Looks up the video's MediaStore id by matching its path in the _data
                        // column.
                        cursor = VideoHistoryAdapter.this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{idColumn}, "_data= ?", new String[]{filePath}, null);
                        int idIndex = cursor.getColumnIndex(idColumn);
                        cursor.moveToFirst();
                        if (cursor.moveToFirst()) {
                            cursor.getInt(idIndex);
                            cursor.toString();
                            // The delete request covers only this one URI.
                            deleteUris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(idIndex))));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // The system asks the user to confirm; the result arrives with request code 3001
                                PendingIntent pendingIntent = MediaStore.createDeleteRequest(VideoHistoryAdapter.this.activity.getContentResolver(), deleteUris);
                                try {
                                    VideoHistoryAdapter.this.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 3001, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With no matching row, getVideoUri inserts one when the file exists;
                            // getVideoId then finds that new row's id, so the delete removes the
                            // row just added.
                            Uri uri = VideoHistoryAdapter.this.getVideoUri(VideoHistoryAdapter.this.activity, new File(filePath));
                            String videoId = VideoHistoryAdapter.this.getVideoId(VideoHistoryAdapter.this.activity, new File(filePath));
                            VideoHistoryAdapter.this.activity.getContentResolver().delete(uri, "_id = ?", new String[]{videoId});
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (VideoHistoryAdapter.this.dialog == null || !VideoHistoryAdapter.this.dialog.isShowing()) {
                    VideoHistoryAdapter.this.dialog = new Dialog(VideoHistoryAdapter.this.activity);
                    LinearLayout parent = VideoHistoryAdapter.this.dialog.findViewById(R.id.delete_layout);
                    LayoutInflater inflater = LayoutInflater.from(VideoHistoryAdapter.this.activity);
                    View dialogView = inflater.inflate(R.layout.dialog_delete_video, parent);
                    VideoHistoryAdapter.this.dialog.setContentView(dialogView);
                    // A fully transparent colour clears the window background behind the dialog
                    // layout.
                    VideoHistoryAdapter.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The status bar styling applies only from Android 6, where the light status
                    // bar flag exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // XOR toggles the light-status-bar flag, so it is cleared if set and set
                        // if clear.
                        VideoHistoryAdapter.this.dialog.getWindow().getDecorView().setSystemUiVisibility(VideoHistoryAdapter.this.dialog.getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        VideoHistoryAdapter.this.dialog.getWindow().setStatusBarColor(VideoHistoryAdapter.this.activity.getResources().getColor(R.color.colorPrimary));
                    }
                    // With cancelling turned off, neither back nor an outside touch closes the
                    // dialog; only its buttons do.
                    VideoHistoryAdapter.this.dialog.setCancelable(false);
                    VideoHistoryAdapter.this.dialog.setCanceledOnTouchOutside(false);
                    ImageView cancelButton = VideoHistoryAdapter.this.dialog.findViewById(R.id.cancel);
                    LinearLayout deleteButton = VideoHistoryAdapter.this.dialog.findViewById(R.id.delete);
                    LinearLayout btnShare = VideoHistoryAdapter.this.dialog.findViewById(R.id.btnshare);
                    VideoHistoryAdapter.this.dialog.setCanceledOnTouchOutside(false);
                    VideoHistoryAdapter.this.dialog.setCancelable(false);
                    if (!VideoHistoryAdapter.this.dialog.isShowing()) {
                        VideoHistoryAdapter.this.dialog.show();
                    }
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoHistoryAdapter.this.dialog.dismiss();
                        }
                    });
                    // Closes the dialog, then sends the same share intent as the menu's share
                    // item.
                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoHistoryAdapter.this.dialog.dismiss();
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("video/*");
                            sendIntent.putExtra("android.intent.extra.SUBJECT", VideoHistoryAdapter.this.activity.getResources().getString(R.string.app_name));
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(" ");
                            stringBuilder.append(VideoHistoryAdapter.this.activity.getResources().getString(R.string.shareMsg));
                            stringBuilder.append("\n\nhttps://play.google.com/store/apps/details?id=");
                            stringBuilder.append(VideoHistoryAdapter.this.activity.getPackageName());
                            sendIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            File newFile = new File(path);
                            sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(VideoHistoryAdapter.this.activity, VideoHistoryAdapter.this.activity.getPackageName() + ".fileprovider", newFile));
                            VideoHistoryAdapter.this.activity.startActivity(Intent.createChooser(sendIntent, "Share Using"));
                        }
                    });
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoHistoryAdapter.this.dialog.dismiss();
                            File videoFile = new File(VideoHistoryAdapter.this.videos.get(MoreMenuClickListener.this.position).getPath());
                            // The position is copied to MainActivity.selectedPosition, and the
                            // list removal below reads that static field.
                            MainActivity.selectedPosition = MoreMenuClickListener.this.position;
                            videoFile.getAbsolutePath();
                            File file = new File(VideoHistoryAdapter.this.videos.get(MoreMenuClickListener.this.position).getPath());
                            // If the file is already gone from disk, the tap only closes the
                            // dialog.
                            if (file.exists()) {
                                int pos = MoreMenuClickListener.this.position;
                                try {
                                    String[] args = new String[]{file.getPath()};
                                    Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    ContentResolver resolver = activity.getContentResolver();
                                    Cursor cursor = resolver.query(media, new String[]{"_id"}, "_data = ?", args, null);
                                    // The MediaStore row, database record and list entry are
                                    // removed only when MediaStore has a row for the path;
                                    // otherwise a toast reports it.
                                    if (cursor.moveToFirst()) {
                                        Uri deleteUri = ContentUris.withAppendedId(media, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                                        resolver.delete(deleteUri, null, null);
                                        // The database record is deleted before the list entry, so
                                        // both use the same index while it still points to this
                                        // video.
                                        CreationActivity.database.vmDuo().deletevmdata(VideoHistoryAdapter.this.videos.get(pos));
                                        VideoHistoryAdapter.this.notifyDataSetChanged();
                                        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                        // Removing the entry shifts later items down;
                                        // notifyItemRangeChanged rebinds from that index onward,
                                        // so their listeners capture the new positions.
                                        VideoHistoryAdapter.this.videos.remove(MainActivity.selectedPosition);
                                        VideoHistoryAdapter.this.notifyItemRemoved(MainActivity.selectedPosition);
                                        VideoHistoryAdapter.this.notifyItemRangeChanged(MainActivity.selectedPosition, VideoHistoryAdapter.this.videos.size());
                                        VideoHistoryAdapter.this.notifyItemChanged(MainActivity.selectedPosition);
                                        if (VideoHistoryAdapter.this.videos.isEmpty()) {
                                            // An emptied list starts a new VideoLoadTask on the
                                            // current CreationActivity instance.
                                            CreationActivity.instance.new VideoLoadTask().execute(new String[0]);
                                        }
                                        Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(activity, "File not found in database", Toast.LENGTH_SHORT).show();
                                    }
                                    cursor.close();
                                    VideoHistoryAdapter.this.notifyDataSetChanged();
                                } catch (Exception e) {
                                    // Exceptions, including a null cursor, are printed and
                                    // swallowed, leaving the list unchanged if they occur before
                                    // the removal.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_item, parent, false));
    }
}
