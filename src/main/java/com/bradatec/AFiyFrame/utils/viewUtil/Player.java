/*
 * Plays a video with MediaPlayer into a SurfaceView, keeps a seek bar and two time labels in step,
 * and shows or hides optional loading, restart and background views. The surface callbacks own the
 * player: surfaceCreated builds a fresh MediaPlayer and plays a queued URL if immediatelyPlay()
 * was called, and surfaceDestroyed releases it, so calls made before the surface exists find a
 * null player and do nothing. playUrl resets and prepares asynchronously, and onPrepared starts
 * playback and applies any pending seek kept in nowPosition. A Timer task posts message 0 every 50
 * ms to a Handler, which refreshes the progress UI on the thread that built the Player; stop()
 * cancels the timer and onResume() schedules it again. play_state decides whether a seek resumes
 * in place or reloads the URL.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放类
 */
	public class Player implements MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
			SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
		private SurfaceHolder surfaceHolder;
		private SeekBar skbProgress;
		private TextView start_time, all_time;
		private ImageView video_bg; // 视频背景图片View
		private RelativeLayout activity_information_video_restart_parent;
		private ImageView activity_video_loading, activity_video_restart;
		private TextView activity_video_loading_tv;
		private RelativeLayout activity_video_loading_parent;

		private int videoWidth;
		private int videoHeight;
		/**
		 * Scheduled in the constructor and set to null by stop(); onResume() rebuilds it.
		 */
		private Timer mTimer = new Timer();
		/**
		 * Stays -1 until the progress handler first reads the duration; onStopTrackingTouch treats
		 * -1 as "length unknown".
		 */
		private int all_video_time = -1;// 视频总长度
		private int play_state = 0; // 播放的状态 0.还未播放 1.播放中 2.播放完成 3.暂停
		/**
		 * Saved by pause() and used up once by continueVieo().
		 */
		private int current_position = -1;// 暂停时 视频的位置
		/**
		 * Set once playUrl has issued prepareAsync, and cleared by stop() and surfaceDestroyed;
		 * seekToPositionByUrl uses it to choose between seeking and reloading.
		 */
		public boolean IsLoad = false;// 是否已加载
		public boolean IsPlaying = false;// 是否正在播放
		public boolean immediatelyPlay = false;// 立即播放视频
		/**
		 * A pending seek, consumed once by onPrepared and then reset to -1.
		 */
		protected int nowPosition = -1;// 准备完成后要跳转的位置

		public MediaPlayer mediaPlayer;// 媒体播放器
		private String video_url;// 视频地址
		private RotateAnimation animation;// 加载动画

		/**
		 * @param surfaceView
		 *            SurfaceView具体的View
		 * @param skbProgress
		 *            播放进度条View
		 * @param start_time
		 *            播放时间
		 * @param all_time
		 *            总时间
		 */
		public Player(SurfaceView surfaceView, SeekBar skbProgress,
				TextView start_time, TextView all_time) {
			super();
			this.skbProgress = skbProgress;
			this.start_time = start_time;
			this.all_time = all_time;
			surfaceHolder = surfaceView.getHolder();//给SurfaceView添加CallBack监听
			surfaceHolder.addCallback(this);
			surfaceHolder
					.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Field initializers run before the constructor body, so mTimerTask and handleProgress
			// already exist here; the task checks for a null player, so ticking before the surface
			// exists is harmless.
			mTimer.schedule(mTimerTask, 0, 50);
			skbProgress.setOnSeekBarChangeListener(this);
		}

		/**
		 * @param video_bg
		 *            视频背景图片View(视频开始播放时隐藏)
		 */
		public void setVideo_bg(ImageView video_bg) {
			this.video_bg = video_bg;
		}

		/**
		 * @param activity_information_video_restart_parent
		 * @param activity_video_restart
		 *            重新播放选择控制
		 */
		public void setVideo_Restart(
				RelativeLayout activity_information_video_restart_parent,
				ImageView activity_video_restart) {
			this.activity_information_video_restart_parent = activity_information_video_restart_parent;
			this.activity_video_restart = activity_video_restart;
		}

		/**
		 * @param activity_video_loading
		 *            加载背景
		 * @param activity_video_loading_tv
		 *            加载提示文字
		 * @param activity_video_loading_parent
		 */
		public void setVideo_Loading(ImageView activity_video_loading,
				TextView activity_video_loading_tv,
				RelativeLayout activity_video_loading_parent) {
			this.activity_video_loading = activity_video_loading;
			this.activity_video_loading_tv = activity_video_loading_tv;
			this.activity_video_loading_parent = activity_video_loading_parent;
			// The animation is only built here, and the loading helpers do nothing while it is
			// null, so the loading views stay inert until this setter runs.
			initAnim();
		}

		/**
		 * 播放
		 */
		public void play() {
			// Assumes the surface has already created mediaPlayer.
			mediaPlayer.start();
			IsPlaying = true;
		}

		/**
		 * 播放视频
		 * 
		 * @param url
		 *            url为播放路径，从头播放
		 */
		public void playUrl(String url) {
			if (url != null) {
				// The URL is kept even when no player exists yet, so surfaceCreated can play it
				// after immediatelyPlay().
				video_url = url;
				if (mediaPlayer != null) {
					try {
						// reset returns the player to its idle state, so setDataSource is allowed
						// whether it was playing, completed or never used.
						mediaPlayer.reset();// 重置
						mediaPlayer.setDataSource(url);// 设置播放的路径
						MLog.d("playUrl");
						mediaPlayer.prepareAsync();// 调用异步方法加载,防止阻塞主线程
						startLoadingImg();
						// Marked as playing when the request is made, before preparation ends, so
						// a seek that arrives meanwhile is not treated as a replay of a finished
						// video.
						play_state = 1;
						IsLoad = true;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * 暂停
		 */
		public void pause() {
			if (mediaPlayer != null) {
				IsPlaying = false;
				mediaPlayer.pause();
				play_state = 3;// 标记为暂停状态
				// Read after pausing so that continueVieo can seek back to this exact point.
				current_position = mediaPlayer.getCurrentPosition();// 标记暂停位置
				clearLoadingImg();// 关闭加载动画
			}
		}

		/**
		 * 停止
		 */
		public void stop() {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
					// After release the old object is unusable, so the field is set to null; only
					// a new surfaceCreated makes another player.
					mediaPlayer.release();
					mediaPlayer = null;
					play_state = 0;// 标记为未开始状态
					current_position = -1;
					IsLoad = false;
					IsPlaying = false;
				} catch (Exception e) {

				}
			}
			// surfaceDestroyed may have released the player already; the timer stops either way.
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		}

		/**
		 * surface改变的时候调用的方法
		 */
		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			Log.e("mediaPlayer", "surface changed");
		}

		/**
		 * surface初始化的的时候调用的方法
		 */
		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			try {
				// A new player is built each time a surface appears, for example when the screen
				// comes back into view.
				initMediaPlayer();
				if (immediatelyPlay) {// 从开始播放
					playUrl(video_url);
					immediatelyPlay = false;
				}
				 MLog.d("surface created");
			} catch (Exception e) {
				MLog.d("error" + e.toString());
			}
		}

		/**
		 * surface销毁的时候调用的方法
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
			Log.e("mediaPlayer", "surface destroyed");
			if (mediaPlayer != null) {
				// The player is tied to this surface and is released with it; with IsLoad false,
				// the next seekToPositionByUrl reloads the URL once the surface returns.
				mediaPlayer.release();
				mediaPlayer = null;
			}
			IsLoad = false;
		}

		/**
		 * 立即播放，在surface创建后开始播放
		 */
		public void immediatelyPlay() {
			immediatelyPlay = true;
		}

		/**
		 * 初始化MediaPlayer
		 */
		private void initMediaPlayer() {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(surfaceHolder); // 给MediaPlayer设置SurfaceHolder
			//设置音频类型STREAM_MUSIC音乐回放
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			//当网络视频缓冲状态改变时的监听响应
			mediaPlayer.setOnBufferingUpdateListener(this);
			//视频播放准备完成的监听响应
			mediaPlayer.setOnPreparedListener(this);
			//视频播放完成的监听响应
			mediaPlayer.setOnCompletionListener(this);
		}

		/**
		 * 通过onPrepared播放
		 */
		@Override
		public void onPrepared(MediaPlayer arg0) {
			// Message 10000 hides the loading views on the handler's thread.
			handleProgress.sendEmptyMessage(10000);
			videoWidth = mediaPlayer.getVideoWidth();//得到视频的原始宽度
			videoHeight = mediaPlayer.getVideoHeight();//得到视频的原始高度
			// getVideoWidth and getVideoHeight return 0 when there is no video track or its size
			// is not yet known; in that case the player stays prepared but is not started.
			if (videoHeight != 0 && videoWidth != 0) {
				arg0.start();
				MLog.d("onPrepared=start");
				IsPlaying=true;;
				play_state = 1;
				// The pending position comes from setNowPosition or from a replay in
				// seekToPosition; play_state is already 1 here, so that call seeks in place and
				// does not reload again.
				if(nowPosition!=-1){
					seekToPosition(nowPosition);
					nowPosition=-1;
				}
			}
			Log.e("mediaPlayer", "onPrepared");
		}

		/**
		 * 视频播放完成的监听修改重新播放图标
		 */
		@Override
		public void onCompletion(MediaPlayer arg0) {
			// If no restart views were set, play_state becomes 2 but IsPlaying stays true.
			if (IsPlaying) {
				play_state = 2;
				if (activity_video_restart != null) {
					setRestartIsViewVisible(true);
					IsPlaying = false;
				}
			}

		}

		/**
		 * 缓冲更新 bufferingProgress 缓冲进度
		 */
		@Override
		public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
			// A zero duration is skipped so the division below cannot divide by zero.
			if (skbProgress != null && activity_video_loading_tv != null
					&& mediaPlayer != null&& mediaPlayer.getDuration()!=0) {
				// bufferingProgress is a percentage from 0 to 100 and is set as it is, so it lines
				// up with the bar only when the bar's maximum is 100.
				skbProgress.setSecondaryProgress(bufferingProgress);// 设置缓冲进度
				// Used only for logging: with max 100, position 30000 and duration 120000 it gives
				// 25.
				int currentProgress = skbProgress.getMax()
						* mediaPlayer.getCurrentPosition()
						/ mediaPlayer.getDuration();// 得到播放进度
				MLog.d(currentProgress + "% play", bufferingProgress
						+ "% buffer");
				int i = mediaPlayer.getCurrentPosition()
						/ mediaPlayer.getDuration();
				activity_video_loading_tv.setText("正在加载 ");
			}

		}

		/**
		 * 获取视频目前状态
		 * 
		 * @return
		 */
		public int getPlay_state() {
			return play_state;
		}

		/**
		 * 继续视频播放
		 */
		public void continueVieo() {
			if (mediaPlayer != null) {
				mediaPlayer.start();
				MLog.d("continueVieo=start");
				IsPlaying=true;;
				// Seeks after start so playback resumes from the paused point; the saved position
				// is cleared so it is used only once.
				if (current_position != -1) {// 从记录的地方开始播放
					mediaPlayer.seekTo(current_position);
					current_position = -1;
				}

			}
		}

		/**
		 * 从指定位置开始播放
		 * 
		 * @param position
		 */
		public void seekToPosition(int position) {
			if (mediaPlayer != null) {
				// A finished video is reloaded and the target position is held in nowPosition
				// until onPrepared applies it.
				if (play_state == 2) {// 已经播放完成，重新播放
					nowPosition = position;
					playUrl(video_url);
					MLog.d("从指定位置进行播放seekToPosition=start");
					return;
				} else {
					mediaPlayer.start();
					MLog.d("seekToPosition=start");
					IsPlaying=true;;
				}
				// A position of -1 only resumes playback without seeking.
				if (position != -1) {
					mediaPlayer.seekTo(position);
				}
			}
		}

		/**
		 * 已加载时跳转到指定位置，否则按url重新播放
		 * 
		 * @param position
		 * @param url
		 */
		public void seekToPositionByUrl(int position, String url) {
			if (mediaPlayer != null) {
				// Does nothing until the surface has created a player.
				if (IsLoad) {// 已经加载
					seekToPosition(position);
				} else {
					playUrl(url);
				}
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (all_video_time == -1) {
				seekBar.setProgress(0);// 未加载，拖动定在起点
			} else {
				int progress = seekBar.getProgress();
				// Progress is read as a percentage: duration 200000 ms at progress 25 gives 50000
				// ms. The int product stays in range for durations up to about 21,474,836 ms at
				// progress 100.
				int destination = (all_video_time * progress) / 100;
				seekToPosition(destination);
			}
		}

		/**
		 * 进度条更新处理
		 */
		Handler handleProgress = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Posted by the timer task about every 50 ms while the player is playing and the
				// bar is not pressed.
				case 0:
					if (mediaPlayer == null) {
						break;
					}
					IsPlaying = true;
					int position = mediaPlayer.getCurrentPosition();
					int duration = mediaPlayer.getDuration();
					
					// The background image is hidden only after playback has moved past 0 ms.
					if (position > 0 && video_bg != null) {
						video_bg.setVisibility(View.GONE);
					}
					if (activity_video_restart != null) {// 重新播放图标为未完成状态
						setRestartIsViewVisible(false);
					}
					all_video_time = duration;
					all_time.setText(DateUtil.getTimeStr(duration));
					start_time.setText(DateUtil.getTimeStr(position));
					// With max 100, position 45000 and duration 90000 the bar is set to 50; a
					// duration of 0 or less leaves the bar unchanged.
					if (duration > 0) {
						// 计算进度（获取进度条最大刻度*当前时间/总时间）
						long pos = skbProgress.getMax() * position / duration;
						skbProgress.setProgress((int) pos);
					}
					break;
				case 10000:
					MLog.d("10000");
					clearLoadingImg();
					break;
				}

			}
		};
		// 计时器实例
		TimerTask mTimerTask = newTimerTask();

		/**
		 * A cancelled TimerTask cannot be scheduled again, so onResume asks for a new one each
		 * time.
		 */
		private TimerTask newTimerTask() {
			return new TimerTask() {
			@Override
			public void run() {
				if (mediaPlayer != null) {
					//进入判定播放状态
					try {
						// No updates are sent while the user holds the seek bar, so a drag is not
						// overwritten; exceptions from the player, such as after a release on
						// another thread, are only logged.
						if (mediaPlayer.isPlaying()&&!skbProgress.isPressed()) {
							handleProgress.sendEmptyMessage(0);
						}
					} catch (Exception e) {MLog.d(e.toString());
					}
				}
			}
		};
		}

		/**
		 * 开启加载图标
		 */
		private void startLoadingImg() {
			// Works only after setVideo_Loading, which supplies these views and the animation.
			if (activity_video_loading_tv != null
					&& activity_video_loading_parent != null
					&& activity_video_loading != null && animation != null) {
				setLoadIsViewVisible(true);
				activity_video_loading.setAnimation(animation);
				if (activity_video_restart != null) {
					setRestartIsViewVisible(false);
				}
			}
		}

		/**
		 * 清除加载图标
		 */
		private void clearLoadingImg() {
			if (activity_video_loading_tv != null
					&& activity_video_loading_parent != null
					&& activity_video_loading != null && animation != null) {
				AppUtil.setViewHideByGone(activity_video_loading);
				AppUtil.setViewHideByGone(activity_video_loading_tv);
				AppUtil.setViewHideByGone(activity_video_loading_parent);
			}
		}

		/**
		 * 设置动画
		 */
		private void initAnim() {
			// One full turn about the view's own center every 3000 ms, repeated without end.
			animation = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(3000);
			animation.setRepeatCount(Animation.INFINITE);// 设置旋转无限次
			animation.setFillAfter(true);
		}

		/**
		 * 设置播放选项图标视图是否显示
		 * */
		private void setRestartIsViewVisible(boolean isVisible) {
			// Both restart views must be set; callers check only activity_video_restart, and
			// setVideo_Restart sets the two together.
			activity_video_restart
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			activity_information_video_restart_parent
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}

		/**
		 * 设置加载图标视图是否显示
		 * */
		private void setLoadIsViewVisible(boolean isVisible) {
			activity_video_loading
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			activity_video_loading_tv
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			activity_video_loading_parent
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}

		public void setNowPosition(int nowPosition) {// 设置准备完成后要跳转的位置
			this.nowPosition = nowPosition;
		}
		/**
		 * 获得当前position
		 * */
		public int getDuration(){
			// Returns the current playback position in ms, or 0 when there is no player.
			return mediaPlayer==null?0:mediaPlayer.getCurrentPosition();
		}
		/**
		 * 判断MediaPlayer是否为空
		 * */
		public boolean isNull(){
			return mediaPlayer==null;
		}
		/**
		 * 设置视频播放地址
		 * */
		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}

		public void onResume() {
			// After stop() both the timer and the task are null, so both are rebuilt; otherwise
			// the old task is cancelled first so that only one task ticks.
			if (mTimer == null) {
				mTimer = new Timer();
				mTimerTask = newTimerTask();
				mTimer.schedule(mTimerTask, 0, 50);
			} else {
				mTimerTask.cancel();
				mTimerTask = newTimerTask();
				mTimer.schedule(mTimerTask, 0, 50);
			}
		}
	}
