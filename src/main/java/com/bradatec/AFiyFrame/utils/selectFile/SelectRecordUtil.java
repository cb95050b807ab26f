/*
 * Launches the device sound recorder to pick an AMR recording and turns the result into an
 * Entity_DiskRecord for a listener. Title, duration, album and display name come from a content
 * query, and the path comes from FileUtil. If the query yields nothing, the title is taken from
 * the path's last segment.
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
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

public class SelectRecordUtil implements onActivityResult
{
	protected WeakReference<Activity> weakReference;

	protected OnSelectRecordListener onSelectRecordListener;

	public void setOnSelectRecordListener(OnSelectRecordListener onSelectRecordListener)
	{
		this.onSelectRecordListener = onSelectRecordListener;
	}

	public SelectRecordUtil(Activity context)
	{
		// The context must be a BaseFragmentActivity, because the cast throws for any other
		// Activity.
		weakReference = new WeakReference<Activity>(context);
		((BaseFragmentActivity) context).addOnActivityResult(this);
	}

	private static final int ChooseRecordCode = 10300;

	//获取录音列表
	public void getRecordList()
	{
		Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
		intent1.setType("audio/amr");
		// The intent names an explicit recorder component, so it resolves only where that
		// component is installed.
		intent1.setClassName("com.android.soundrecorder","com.android.soundrecorder.SoundRecorder");
		weakReference.get().startActivityForResult(intent1, ChooseRecordCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String recordPath;
		switch (requestCode) {
			case ChooseRecordCode:
				// Only a successful pick with this request code is handled; cancelled or foreign
				// results are ignored.
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					recordPath = FileUtil.getPath(weakReference.get(), uri);
					//录音名称、路径、所属地、时长
					Entity_DiskRecord record = getDiskRecordInfo(weakReference.get(), uri);
					if (record == null) {
						record = new Entity_DiskRecord();
						// Fallback title is the last path segment, so "/sdcard/rec/a.amr" gives
						// "a.amr". The array is empty only when the path is made up of slashes
						// alone.
						String[] temps = recordPath.split("/");
						if (temps.length > 0)
							record.setTitle(temps[temps.length - 1]);
						else
							record.setTitle("\u5f55\u97f3");
					}
					// The path is set even when the query already filled the record, so the
					// FileUtil path always wins.
					record.setPath(recordPath);
					if (onSelectRecordListener != null) {
						onSelectRecordListener.onSelectRecord(this, recordPath, record, uri);
					}
				}
				break;
		}
	}

	public static Entity_DiskRecord getDiskRecordInfo(Context context, Uri uri)
	{
		// Column order fixes the indexes read below: 0 title, 1 duration, 2 album, 3
		// _display_name.
		Cursor cursor = context.getContentResolver().query(
				uri, //查询数据源
				new String[]{"title", "duration", "album", "_display_name"},//列名
				null, null, null);
		Entity_DiskRecord record = null;
		try {
		// Only the first row is read. The method returns null when the query yields no cursor or
		// no rows.
		if (cursor != null && cursor.moveToFirst()) {
			String mName = cursor.getString(0);
			long mTime = cursor.getLong(1);
			String mAlbum = cursor.getString(2);
			String _display_name = cursor.getString(3);
			record = new Entity_DiskRecord(mName, mAlbum, _display_name, mTime);
			// A stored duration of zero or less is replaced by the one MediaPlayer reports, and
			// the player is released right after.
			if (mTime <= 0) {
				MediaPlayer mp = MediaPlayer.create(context, uri);
				if (mp != null) {
					int lotime = mp.getDuration();
					mp.release();
					record.setmTime(lotime);
				}
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		} finally {
			// The finally block closes the cursor on every path, including when reading a column
			// throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return record;
	}
}
