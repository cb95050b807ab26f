/*
 * Opens the system content picker for any video type and turns the picked item into an
 * Entity_DiskVideo for a listener. It reads title, duration, file path and display name from a
 * content query and measures the duration with MediaPlayer when the stored one is missing.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

public class SelectVideoUtil implements onActivityResult
{
	protected WeakReference<Activity> weakReference;

	protected OnSelectVideoListener onSelectVideoListener;

	public void setOnSelectVideoListener(OnSelectVideoListener onSelectVideoListener)
	{
		this.onSelectVideoListener = onSelectVideoListener;
	}

	public SelectVideoUtil(Activity context)
	{
		// The context must be a BaseFragmentActivity, because the cast throws for any other
		// Activity.
		weakReference = new WeakReference<Activity>(context);
		((BaseFragmentActivity) context).addOnActivityResult(this);
	}

	private static final int ChooseVideoCode = 10310;

	//获取影像列表
	public void getVideoList()
	{
		Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
		intent1.setType("video/*");
		weakReference.get().startActivityForResult(intent1, ChooseVideoCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String videoPath;
		switch (requestCode) {
			case ChooseVideoCode:

				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					MLog.d("aaaaa","uri=="+uri);
					// The path comes from FileUtil, independent of the queried _data column that
					// fills the entity.
					videoPath = FileUtil.getPath(weakReference.get(), uri);
					MLog.d("aaaaa","videoPath=="+videoPath);
					//视频名称、路径、时长
					Entity_DiskVideo video = getDiskVideoInfo(weakReference.get(), uri);
					if (video == null) {
						video = new Entity_DiskVideo();
						// Example: "/sdcard/DCIM/v.mp4" gives the title "v.mp4"; the duration is
						// then measured, since no query value exists.
						String[] temps = videoPath.split("/");
						if (temps.length > 0)
							video.setTitle(temps[temps.length - 1]);
						else
							video.setTitle("\u89c6\u9891");

						video.setmTime(getDuration(weakReference.get(), uri));
					}
					// The resolved path overrides any path the query stored.
					video.setPath(videoPath);
					MLog.d("aaaaa","\u89c6\u9891=="+video.toString());
					if (onSelectVideoListener != null) {
						onSelectVideoListener.onSelectVideo(this, videoPath, video);
					}
				}
				break;
		}
	}

	public static Entity_DiskVideo getDiskVideoInfo(Context context, Uri uri)
	{
		Cursor cursor = context.getContentResolver().query(
				uri, //查询数据源
				new String[]{"title", "duration", "_data", "_display_name"},//列名
				null, null, null);
		Entity_DiskVideo video = null;
		try {
		// The method returns null when the query yields no cursor or no rows, and only the first
		// row is used.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			String mName = cursor.getString(0);
			long mTime = cursor.getLong(1);
			String videoUri = cursor.getString(2);
			String _display_name = cursor.getString(3);
			video = new Entity_DiskVideo(mName, videoUri, _display_name, mTime);
			// A stored duration of zero or less is replaced by the measured one, which may itself
			// be -1.
			if (mTime <= 0) {
				video.setmTime(getDuration(context, uri));
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return video;
	}

	public static long getDuration(Context context, Uri uri)
	{
		// Returns -1 when uri is null or MediaPlayer cannot open it; otherwise the duration in
		// milliseconds, and the player is released at once.
		long lotime = -1;
		if (uri != null) {
			MediaPlayer mp = MediaPlayer.create(context, uri);
			if (mp != null) {
				MLog.d("aaaaa","\u65f6\u957f===="+mp.getDuration());
				lotime = mp.getDuration();
				mp.release();
			}
		}
		return lotime;
	}

}
