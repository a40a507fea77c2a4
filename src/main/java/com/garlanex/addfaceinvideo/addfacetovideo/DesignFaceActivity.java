/*
 * Previews and renders a video in which the user's face is composited into a downloaded theme,
 * then offers the result for sharing. onCreate sizes a portrait layout and either previews at
 * once, when the theme folder already holds infor.txt, or starts DownloadActivity.
 * onActivityResult then chains download, optional photo edit and preview, plus the two-face picker
 * that leads into MergeFaceTask. setupVideoPreview picks a render path from the style code in
 * infor.txt: two faces, per-frame face overlays (renderFaceVideo, or FrameScaleTask when rotation
 * data is present), or a still image over an animation (SecondsPerFrameThread). Each path builds
 * ffmpeg argument arrays and hands them to runFfmpegChain, which runs them one after another and
 * plays outputVideoPath when the last one succeeds. AppConfig.rendering is shared state: it is set
 * while a chain runs and is read by the share buttons, onBackPressed and onDestroy.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AdListenerAdapter;
import unnamed.FfmpegManager;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;
import unnamed.FfmpegBinary;
import unnamed.FfmpegCommand;
import unnamed.FfmpegListener;
import unnamed.FfmpegTask;
import unnamed.MediaUtils;
import unnamed.ProgressDialogHelper;
import unnamed.ProgressSpinner;
import unnamed.SpinnerDrawable;
import unnamed.VideoInfoReader;
import unnamed.ViewUtils;

public class DesignFaceActivity extends BaseActivity {
	/**
	 * Static, so every instance shares it; onCreate stores the longer display side here, giving a
	 * portrait height even when the device reports landscape.
	 */
	public static int screenHeight;

	// Ad managers
	private AdManager2 adManager;             // AdMob interstitial
	/**
	 * frameLayout_main is the container the render paths add videoFrame and loadingLayout to,
	 * stacked in that order so the loading overlay sits above the video.
	 */
	FrameLayout frameLayout_main, frameLayout_body;

	private InterstitialAd interstitialAd; // FB Interstitial
	/**
	 * Flipped each time it is read in onCreate, choosing between launchWithAd and the direct or
	 * Facebook path for the download screen.
	 */
	private boolean showAdFirst = true;       // first toggle (ad vs download)

	// Analytics
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Static and shared like screenHeight; holds the shorter display side, and all preview widths
	 * and the 20% and 80% overlay sizes derive from it.
	 */
	public static int screenWidth;
	/**
	 * Written by whichever render path runs; it is the ffmpeg output target, the file the share
	 * intents attach, and the file deleted on cancel, playback error or failed render.
	 */
	public String outputVideoPath;
	/**
	 * The three request codes route results in onActivityResult: download finished, photo editor
	 * returned, and two-face picker returned.
	 */
	final int requestCodeDownload = 3;
	final int requestCodeEdit = 291;
	final int requestCodeFix = 18;
	LinearLayout contentLayout;
	FrameLayout videoFrame, body;
	FrameLayout layoutVideo;
	TextView txtexport;
	VideoView videoView;
	LinearLayout back_btn, layoutExport;
	private RelativeLayout btnFacebook, btnWhatsApp, btnInstagram, btnMore;
	/**
	 * Set by setupVideoPreview from the theme's aspect ratio; it stays 0 until then, and the
	 * status text heights are 70% of it.
	 */
	int videoHeight = 0;
	FrameLayout loadingLayout;
	/**
	 * Written only by the ffmpeg listener callbacks; onStart clears it and onSuccess sets it, so
	 * onFinish of the last step reads the outcome of that step alone.
	 */
	boolean stepSucceeded = false;
	/**
	 * linkSource selects the theme folder through AppPaths.aniThemeFile; several methods read it
	 * again from the launching intent instead of trusting this field.
	 */
	String linkSource, linkIcon, youtubeLink;
	Dialog exitDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_design_new);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The AdMob interstitial is preloaded here so launchWithAd can show it immediately; the
		// listener reloads it after each close so the next launch has one ready.
		adManager = new AdManager2(this);
		adManager.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());
		adManager.setAdListener(new AdListenerAdapter() {
			@Override
			public final void onAdClosed() {
				// An interstitial can be shown only once, so closing it triggers a fresh load for
				// the next screen change.
				loadInterstitial();
			}

			@Override
			public final void onAdOpened() {}

			@Override
			public final void onAdLeftApplication() {}

			@Override
			public final void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		// First load; loadInterstitial skips the request if an ad is already loaded.
		loadInterstitial();


		MyApplication.loadNativeAd(this, findViewById(R.id.nativeAdContainer));

		back_btn = findViewById(R.id.llBack);

		layoutExport = findViewById(R.id.layout_bottom);

		// Each share button sends to the package named in its own listener; its field name is not
		// what decides the target.
		btnFacebook = findViewById(R.id.lnr_ins_rv);
		btnWhatsApp = findViewById(R.id.lnr_what_rv);
		btnInstagram = findViewById(R.id.lnr_fb_rv);
		btnMore = findViewById(R.id.lnr_more_rv);
		txtexport = findViewById(R.id.txtexport);
		layoutVideo = findViewById(R.id.layoutVideo);


		// Android 8.0 (API 26) throws when a translucent or floating
		// activity fixes its orientation, so the request is skipped there.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //  tat xoay man hinh.
		}

		// The display size is read in raw pixels and reused everywhere below, so the layout is
		// fixed for the life of the activity.
		Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Swaps the two values without a temporary when the display reports landscape. For
		// 1920x1080: width becomes 3000, height becomes 3000-1080=1920, then width becomes
		// 3000-1920=1080.
		if (screenWidth > screenHeight) {
			 screenWidth = screenWidth + screenHeight;
			 screenHeight = screenWidth - screenHeight;
			 screenWidth = screenWidth - screenHeight;
		}
		body = findViewById(R.id.body);
		linkSource = getIntent().getStringExtra("linksource");
		linkIcon = getIntent().getStringExtra("linkicon");
		youtubeLink = getIntent().getStringExtra("youtube");
		// The theme folder for the current default type. An infor.txt inside it marks a completed
		// download and carries the render parameters.
		String styleFolder = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);

		// contentLayout is exactly screenWidth wide, and everything the render paths add inside it
		// is sized against that width.
		contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		body.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams layoutParamsPreviewApp = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayout_main = new FrameLayout(this);
		frameLayout_body = new FrameLayout(this);
		frameLayout_main.setLayoutParams(layoutParamsPreviewApp);
		contentLayout.addView(frameLayout_main);

		String inforText = MediaUtils.readFileToString(styleFolder + "/infor.txt");
		// The check is on existence alone: a folder that holds infor.txt previews straight away,
		// and any other state starts a download.
		if (MediaUtils.fileExists(styleFolder + "/infor.txt")) {
			setupVideoPreview();
			// Preview video directly
		} else {
			// Download flow (toggle Ad vs direct)
			Intent intent = new Intent(DesignFaceActivity.this, DownloadActivity.class);
			intent.putExtra("linkvideo", linkSource);
			intent.putExtra("linkicon", linkIcon);

			if (showAdFirst) {
				showAdFirst = false;
				launchWithAd(intent, requestCodeDownload);
			} else {
				// When the remote config enables the Facebook network, the download screen opens
				// only after that ad is dismissed or fails.
				if (Splash_Activity.appConfig.getIsfbEnable() == 1) {
					showFbInterstitial(intent, requestCodeDownload);
				} else {
					startActivityForResult(intent, requestCodeDownload);
					showInterstitial();
				}
				showAdFirst = true;
			}
		}

		// Each share listener refuses to run while a render is in progress, then attaches
		// outputVideoPath through FileProvider to an ACTION_SEND aimed at one package.
		btnFacebook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// AppConfig.rendering is true while an ffmpeg render runs. Sharing waits because
				// outputVideoPath is then incomplete or not yet written.
				if (AppConfig.rendering) {
					Toast.makeText(DesignFaceActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}

				// Only an installed target gets the share intent; otherwise the warning dialog
				// below is shown instead.
				if (isAppInstalled("com.facebook.katana")) {
					try {
						Intent videoshare = new Intent(Intent.ACTION_SEND);
						videoshare.setType("video/*");
						videoshare.setType("video/*");
						videoshare.setPackage("com.facebook.katana");
						// The FileProvider authority comes from a string resource and must match
						// the provider this app declares. If outputVideoPath is still null, new
						// File throws and the catch below handles it.
						videoshare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DesignFaceActivity.this, DesignFaceActivity.this.getString(R.string.file_provider_authority), new File(outputVideoPath)));
						DesignFaceActivity.this.startActivity(Intent.createChooser(videoshare, "Share via"));
					} catch (Exception e) {
						// Any failure while building or starting the share is reported through
						// ErrorReporter, and nothing is shown to the user.
						new ErrorReporter("can't share facebook").execute();
					}
					return;
				}

				// Show app not installed dialog
				AlertDialog.Builder messageBox = new AlertDialog.Builder(DesignFaceActivity.this);
				messageBox.setTitle("Warning");
				messageBox.setMessage("Facebook App not found");
				messageBox.setPositiveButton("OK",
						(dialog, which) -> dialog.dismiss());
				messageBox.show();
			}
		});

		btnWhatsApp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (AppConfig.rendering) {
					Toast.makeText(DesignFaceActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}

				// Same flow as the first share button, with a different target package and warning
				// text.
				if (isAppInstalled("com.whatsapp")) {
					try {
						Intent videoshare = new Intent(Intent.ACTION_SEND);
						videoshare.setType("video/*");
						videoshare.setType("video/*");
						videoshare.setPackage("com.whatsapp");
						videoshare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DesignFaceActivity.this, DesignFaceActivity.this.getString(R.string.file_provider_authority), new File(outputVideoPath)));
						DesignFaceActivity.this.startActivity(Intent.createChooser(videoshare, "Share via"));
					} catch (Exception e) {
						new ErrorReporter("can't share whatsapp").execute();
					}
					return;
				}

				// Show app not installed dialog
				AlertDialog.Builder messageBox = new AlertDialog.Builder(DesignFaceActivity.this);
				messageBox.setTitle("Warning");
				messageBox.setMessage("Whatsapp App not found");
				messageBox.setPositiveButton("OK",
						(dialog, which) -> dialog.dismiss());
				messageBox.show();
			}
		});

		btnInstagram.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (AppConfig.rendering) {
					Toast.makeText(DesignFaceActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}

				// Same flow again, for a third target package.
				if (isAppInstalled("com.instagram.android")) {
					try {
						Intent videoshare = new Intent(Intent.ACTION_SEND);
						videoshare.setType("video/*");
						videoshare.setType("video/*");
						videoshare.setPackage("com.instagram.android");
						videoshare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DesignFaceActivity.this, DesignFaceActivity.this.getString(R.string.file_provider_authority), new File(outputVideoPath)));
						DesignFaceActivity.this.startActivity(Intent.createChooser(videoshare, "Share via"));
					} catch (Exception e) {
						new ErrorReporter("can't share intagram").execute();
					}
					return;
				}

				// Show app not installed dialog
				AlertDialog.Builder messageBox = new AlertDialog.Builder(DesignFaceActivity.this);
				messageBox.setTitle("Warning");
				messageBox.setMessage("Instagram App not found");
				messageBox.setPositiveButton("OK",
						(dialog, which) -> dialog.dismiss());
				messageBox.show();
			}
		});

		btnMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (AppConfig.rendering) {
					Toast.makeText(DesignFaceActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}

				// No setPackage here, so the system chooser lists every app that accepts a video;
				// any exception is silently dropped.
				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("video/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(DesignFaceActivity.this, DesignFaceActivity.this.getString(R.string.file_provider_authority), new File(outputVideoPath)));
					DesignFaceActivity.this.startActivity(Intent.createChooser(shareIntent, "Share via"));
				} catch (Exception e) {
				}
			}
		});

		// Routes through onBackPressed so the rendering check and the confirm-stop dialog apply to
		// the on-screen back button too.
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DesignFaceActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// FixTowFaceActivity returns here. On OK, MergeFaceTask merges the two faces in
		// AppConfig.face1Path and face2Path; otherwise the screen closes.
		if (requestCode == requestCodeFix) {
			if (resultCode == RESULT_OK) {
				try {
					int w = screenWidth;
					int h = videoHeight;
					// loadingLayout exists here because setupVideoPreview creates it before
					// launching the two-face picker; MergeFaceTask later attaches it above the
					// video.
					loadingLayout.setVisibility(View.VISIBLE);
					statusText = new TextView(this);
					// The status text is 80% of the width and 70% of the video height; for a 1080
					// width and 1080 video height that is 864x756 px.
					statusText.setLayoutParams(new android.widget.FrameLayout.LayoutParams((int) (w * 0.8), (int) (h * 0.7), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
					loadingLayout.addView(statusText);
					statusText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					DesignFaceActivity.setSmallText(statusText, this);
					statusText.setTextColor(Color.parseColor("#ffffff"));
					statusText.setText("Please Wait..");
					try {
						String parentFolder = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
						String inforText = MediaUtils.readFileToString(parentFolder + "/infor.txt");
						// A folder without readable infor.txt is treated as corrupt and deleted,
						// so the next visit downloads it again.
						if (inforText == null) {
							MediaUtils.deleteRecursively(new File(parentFolder));
							Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							String videoInAppPath = parentFolder + "/theme.mp4";
							String videoName = new File(parentFolder).getName();
							// Both faces chosen in the picker are required; without either one the
							// screen closes.
							if (AppConfig.face1Path == null || AppConfig.face2Path == null) {
								finish();
								return;
							}
							// overlayFaceImage writes into faceTempDir without clearing it, so the
							// directory is emptied and recreated here before MergeFaceTask runs.
							String cacheDir = AppPaths.faceTempDir();
							MediaUtils.deleteRecursively(new File(cacheDir));
							AppPaths.ensureDirectories();
							new MergeFaceTask(videoName, videoInAppPath).execute();
						}
					} catch (Exception ex) {
						Toast.makeText(this, "Can't download", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {

				}
			} else {
				finish();
			}
		}
		// The editor returns a face path in "face_edit", and a missing file falls back to
		// AppConfig.facePath. A cancelled edit also previews with that face.
		if (requestCode == requestCodeEdit) {
			if (resultCode == RESULT_OK) {
				String editedFace = data.getStringExtra("face_edit");
				// An editor result that names no existing file falls back to the original face.
				if (MediaUtils.fileExists(editedFace)) {
					AppConfig.editedFacePath = editedFace;
				} else {
					AppConfig.editedFacePath = AppConfig.facePath;
				}
				setupVideoPreview();
			} else {
				AppConfig.editedFacePath = AppConfig.facePath;
				setupVideoPreview();
			}
		}
		// Every request code except the download one ends here.
		if (requestCode != requestCodeDownload) {
			return;
		}
		if (resultCode == RESULT_OK) {
			try {
				String themeDir;
				// linkSource is read from the intent again, so this branch uses the theme the
				// activity was launched for.
				linkSource = getIntent().getStringExtra("linksource");
				themeDir = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
				String bodyPath = themeDir + "/thumb.jpg";
				// thumb.jpg decides whether the user passes through the photo editor first; the
				// editor's result returns under requestCodeEdit and then previews.
				if (MediaUtils.fileExists(bodyPath)) {
					AppConfig.editedFacePath = AppConfig.facePath;
					Intent intent = new Intent(this, EditNewPhotoActivity.class);
					intent.putExtra("body", bodyPath);
					intent.putExtra("source", linkSource);
					intent.putExtra("face", AppConfig.facePath);
					launchWithAd(intent, requestCodeEdit);
				} else {
					AppConfig.editedFacePath = AppConfig.facePath;
					setupVideoPreview();
				}
			} catch (Exception e) {
			}
		} else {
			// A cancelled or failed download closes the screen, since there is no theme to
			// preview.
			finish();
		}
	}

	TextView statusText;

	/**
	 * getPackageInfo throws when the package is unknown, and any exception counts as not
	 * installed. On platform versions with package visibility filtering, a package not declared
	 * visible also reads as missing.
	 */
	public final boolean isAppInstalled(String packageName) {
		PackageManager packageManager = getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// Popup UI
	FrameLayout popupBg;


	// Cmd progress dialog
	ProgressDialog dialog;

	/**
	 * Builds the video frame and loading overlay sized from the theme's aspect ratio, then runs
	 * one of three render paths chosen by the style code in infor.txt.
	 */
	private void setupVideoPreview() {


		linkSource = getIntent().getStringExtra("linksource");
		String styleFolder = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
		String inforText = MediaUtils.readFileToString(styleFolder + "/infor.txt");
		String styleCode = VideoInfoReader.getCreateType(styleFolder + "/infor.txt");
		float videoRatio = VideoInfoReader.getVideoRatio(styleCode, styleFolder);
		// Height is width divided by ratio, and a ratio below 1 is clamped to a square. A ratio of
		// 1.7778 on a 1080 width gives 607; a ratio of 0.5625 gives 1080.
		videoHeight = (int) (screenWidth / videoRatio);
		if (videoRatio < 1) {
			videoHeight = screenWidth;
		}
		// Both frames share the same size so the loading overlay covers exactly the video area
		// once it is added on top.
		videoFrame = ViewUtils.createTopFrameLayout(this, Color.TRANSPARENT, screenWidth, videoHeight);
		loadingLayout = ViewUtils.createTopFrameLayout(this, Color.TRANSPARENT, screenWidth, videoHeight);
		frameLayout_main.addView(videoFrame);
		videoView = MediaUtils.createVideoView(this);
		videoFrame.addView(videoView);

		videoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// popupBg is optional; a tap on the video hides it and stops its animation only
				// when it has been set.
				if (popupBg != null) {
					popupBg.setVisibility(View.INVISIBLE);
					popupBg.clearAnimation();
				}
			}
		});
		// Only the three known style codes are handled; any other code asks for an app update and
		// closes.
		if (styleCode.equals(AppConfig.typeThreeCode)) {
			// The two-face path hands the theme folder to FixTowFaceActivity; rendering resumes in
			// onActivityResult under requestCodeFix.
			Intent intent = new Intent(this, FixTowFaceActivity.class);
			intent.putExtra("parent", styleFolder);
			launchWithAd(intent, requestCodeFix);
		} else if (styleCode.equals(AppConfig.typeOneCode)) {
			renderFaceVideo();
		} else
		if (styleCode.equals(AppConfig.typeTwoCode)) {
			// The still-image path shows the loading overlay first, then either plays a cached
			// output or starts SecondsPerFrameThread.
			try {
				frameLayout_main.addView(loadingLayout);
				ProgressSpinner spinner = new ProgressSpinner(this);
				// The spinner is a square 20% of the width, centered, with a top margin of 2% of
				// the height; on 1080x1920 that is 216 px with a 38 px margin.
				int w = (int) (screenWidth * 0.2);
				int h = (int) (screenWidth * 0.2);
				android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(w, h);
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.topMargin = (int) (screenHeight * 0.02);
				spinner.setLayoutParams(layoutParams);
				loadingLayout.addView(spinner);
				spinner.setIndeterminateDrawable(new SpinnerDrawable());
				statusText = new TextView(this);
				w = (int) (screenWidth * 0.8);
				h = (int) (videoHeight * 0.7);
				statusText.setLayoutParams(new android.widget.FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
				loadingLayout.addView(statusText);
				statusText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				DesignFaceActivity.setSmallText(statusText, this);
				statusText.setTextColor(Color.parseColor("#ffffff"));
				statusText.setText("MAKING..");
				loadingLayout.setVisibility(View.VISIBLE);
				String parentFolder = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
				String styleName = new File(parentFolder).getName();
				// editedFacePath must already be set; a null value throws here and lands in the
				// catch, which deletes the theme folder.
				String faceName = new File(AppConfig.editedFacePath).getName();
				// The output name joins the face file name, with ".png" turned into "_", and the
				// style folder name, so face "abc.png" with style "style3" gives "abc_style3.mp4".
				// The same face and style therefore reuse one cached file.
				faceName = faceName.replace(".png", "_");
				outputVideoPath = AppPaths.outputTempDir() + "/" + faceName + styleName + ".mp4";
				// A cached render plays directly and loops. If playback fails, the file is deleted
				// so the next visit renders it again.
				if (MediaUtils.fileExists(outputVideoPath)) {
					loadingLayout.setVisibility(View.INVISIBLE);
					videoView.setVideoPath(outputVideoPath);
					videoView.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							videoView.start();
							mp.setLooping(true);
						}
					});
					videoView.setOnErrorListener(new OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							// Returning false leaves VideoView to its default error handling after
							// the file has been removed.
							MediaUtils.deleteRecursively(new File(outputVideoPath));
							return false;
						}
					});
				} else {
					// The duration token must parse as an int; any other text throws into the
					// catch below.
					String duration = VideoInfoReader.getDuration(styleFolder + "/infor.txt");
					int secondsPerFrame = Integer.parseInt(duration);
					String scaleSize = VideoInfoReader.getVideoSize(styleFolder + "/infor.txt");
					// Bitmap work and command building run on this background thread, and the
					// thread hands the commands to runFfmpegChain itself.
					SecondsPerFrameThread thread = new SecondsPerFrameThread(styleName, scaleSize, secondsPerFrame);
					thread.start();
				}

				// Success returns here, so the toast and folder deletion below run only when the
				// try threw.
				return;
			} catch (Exception e) {
			}
			Toast.makeText(this, "Can't make video", Toast.LENGTH_SHORT).show();
			String parentFile = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
			MediaUtils.deleteRecursively(new File(parentFile));
		} else {
			Toast.makeText(this, "Please update new version app.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named by frame number plus AppConfig.jpgExtension
	 * inside dir. It returns the file path, or an empty string if the write fails.
	 */
	public static String saveBitmapFrame(Bitmap bitmap, int frame, String dir) {
		AppPaths.ensureDirectories();

		File myCaptureFile = new File(new File(dir), frame + AppConfig.jpgExtension);
		try {
			FileOutputStream fos = new FileOutputStream(myCaptureFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return myCaptureFile.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Builds one ffmpeg command string that lays an image sequence over a background video. The
	 * caller splits it on spaces, so none of the paths passed in may contain a space.
	 */
	public static ArrayList<String> buildFfmpegArgs(String videoBgPath, String dirImage, int secondsPerFrame, String scaleSize, String videoOutSide) {
		ArrayList<String> arrayList = new ArrayList<>();
		// The overlay frames must be named d0.png, d1.png and so on inside dirImage.
		String framePattern = dirImage + "/d%d.png";
		// Input 0 is the background video, and input 1 is the image sequence at 15 fps, looped for
		// secondsPerFrame seconds. Both are scaled to scaleSize and stacked on a nullsrc canvas;
		// shortest=1 on the first overlay ends the output with the background video.
		String s = "-thread_queue_size 512 -i " + videoBgPath + " -loop 1 -t " + secondsPerFrame + " -r 15 -i " + framePattern +
				" -filter_complex nullsrc=size=" + scaleSize + "[base];[0:v]setpts=PTS-STARTPTS,scale=" + scaleSize + "[upperleft];[1:v]setpts=PTS-STARTPTS,scale=" + scaleSize + "[upperright];[base][upperleft]overlay=shortest=1:x=0:y=0[tmp1];[tmp1][upperright]overlay=shortest=0:x=0:y=0 -c:v libx264 -crf 5 -tune zerolatency -c:a copy -preset ultrafast " + videoOutSide;
		arrayList.add(s);
		return arrayList;
	}

	/**
	 * Renders the still-image style: it composites the face onto bg_source.jpg, turns that image
	 * into a short clip, overlays the theme animation, and adds music when the theme has it.
	 */
	public final class SecondsPerFrameThread extends Thread {
		int secondsPerFrame = 0;
		String scaleSize = "";
		String styleName = "";


		public SecondsPerFrameThread(String styleName, String scaleSize, int secondsPerFrame) {
			this.styleName = styleName;
			this.scaleSize = scaleSize;
			this.secondsPerFrame = secondsPerFrame;
		}
		public final void run() {
			// Set first so the share buttons and back key see a render as running while the
			// bitmaps are prepared.
			AppConfig.rendering = true;
			try {


				String facePath = DesignFaceActivity.this.applySubImage(styleName);
				String parentFile = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
				String bgSource = parentFile + "/bg_source.jpg";
				float posX = Float.parseFloat(VideoInfoReader.getPosX(parentFile + "/infor.txt"));
				float posY = Float.parseFloat(VideoInfoReader.getPosY(parentFile + "/infor.txt"));
				float size = Float.parseFloat(VideoInfoReader.getSubSize(parentFile + "/infor.txt"));
				// The face size is a percent of a 640 px reference; size 25 gives 160 px. Half of
				// it is subtracted below to turn the stored center point into a top-left corner,
				// so posX 320 becomes 240.
				float addX = (640.0f * size / 100.0f);
				float angle = Float.parseFloat(VideoInfoReader.getRotation(parentFile + "/infor.txt"));
				Bitmap bmBackground = MediaUtils.decodeSampledBitmap(bgSource, 640);
				Bitmap bmSubImage = MediaUtils.rotateBitmap(MediaUtils.decodeSampledBitmap(facePath, 640), angle);
				posX = (int) (posX - (addX / 2.0f));
				posY = (int) (posY - (addX / 2.0f));
				Bitmap result = MediaUtils.overlayScaledBitmap(bmBackground, bmSubImage, (int) posX, (int) posY, size);
				// bgTempDir is emptied before the composite is saved there under the edited face's
				// file name, and it is read back from that same path.
				MediaUtils.deleteRecursively(new File(AppPaths.bgTempDir()));
				AppPaths.ensureDirectories();
				MediaUtils.saveBitmapToExternalStorage(result, AppPaths.bgTempDir(), new File(AppConfig.editedFacePath).getName());
				String cutBitmapPath = AppPaths.bgTempDir() + "/" + new File(AppConfig.editedFacePath).getName();
				String outputPath = outputVideoPath;
				// The temp data directory is recreated on each run, so outtemp.mp4 and
				// outtemp2.mp4 never hold output from an earlier render.
				MediaUtils.deleteRecursively(new File(AppPaths.tempDataDir()));
				AppPaths.ensureDirectories();
				String stillVideo = AppPaths.tempDataFile("outtemp.mp4");
				String overlaidVideo = AppPaths.tempDataFile("outtemp2.mp4");
				Bitmap bitmap = MediaUtils.decodeSampledBitmap(cutBitmapPath, 640);
				// A composite that cannot be decoded skips the whole chain and falls to the
				// failure toast below.
				if (bitmap != null) {
					MediaUtils.deleteRecursively(new File(AppPaths.inputImageDir()));
					// Two identical frames, numbered 0 and 1, form the input sequence for the
					// first ffmpeg step.
					DesignFaceActivity.saveBitmapFrame(bitmap, 0, AppPaths.inputImageDir());
					DesignFaceActivity.saveBitmapFrame(bitmap, 1, AppPaths.inputImageDir());
					MediaUtils.recycleBitmap(bitmap);
					String inputImageParam = AppPaths.inputImagePattern();
					// -framerate 1/secondsPerFrame shows each still that long. With 5, the two frames
					// written above give a 10 s clip. -start_number 0 matches the first frame
					// saved as 0.
					String cmd = "-framerate 1/" + secondsPerFrame + " -start_number 0 -i " + inputImageParam + " -c:v libx264 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -vf scale=" + scaleSize + " " + stillVideo;
					// The command string is split on spaces into argv, so the temp paths must not
					// contain spaces.
					String[] stillVideoArgs = cmd.split(" ");
					ArrayList<String[]> commands = new ArrayList<>();
					commands.add(stillVideoArgs);
					String parentFile2 = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
					// With music.mp3 the chain has three steps (still clip, overlay, music mux);
					// without it, two steps, and the overlay writes straight to outputPath.
					if (MediaUtils.fileExists(parentFile2 + "/music.mp3")) {
						String dirImage = parentFile2 + "/theme_ani";
						// The order of the chain matters. stillVideo feeds the overlay step, and
						// its output overlaidVideo feeds the music step. Without music.mp3, the
						// overlay writes straight to the final path.
						ArrayList<String> listCmd = DesignFaceActivity.buildFfmpegArgs(stillVideo, dirImage, secondsPerFrame, scaleSize, overlaidVideo);
						String[] overlayArgs = listCmd.get(0).split(" ");
						String musicPath = parentFile2 + "/music.mp3";
						// The final step muxes overlaidVideo with music.mp3 and copies both streams
						// unchanged.
						String[] musicArgs = new String[]{"-i", overlaidVideo, "-i", musicPath, "-codec", "copy", outputPath};
						if (secondsPerFrame > secondsPerFrame) {
							musicArgs = new String[]{"-i", overlaidVideo, "-i", musicPath, "-acodec", "aac", "-vcodec", "copy", "-map", "0:0", "-map", "1:0", "-strict", "-2", "-shortest", outputPath};
						}
						commands.add(overlayArgs);
						commands.add(musicArgs);
					} else {
						String dirImage = parentFile2 + "/theme_ani";
						ArrayList<String> listCmd = DesignFaceActivity.buildFfmpegArgs(stillVideo, dirImage, secondsPerFrame, scaleSize, outputPath);
						String[] overlayArgs = listCmd.get(0).split(" ");
						commands.add(overlayArgs);
					}

					// Returning here keeps AppConfig.rendering true; the last step of the chain
					// clears it.
					DesignFaceActivity.this.runFfmpegChain(0, commands, outputPath);
					return;
				}
			} catch (Exception e) {
			}
			// Reached when the composite could not be read back or a step above threw; nothing
			// renders, so the flag is cleared. Toast needs the UI thread.
			AppConfig.rendering = false;
			DesignFaceActivity.this.runOnUiThread(new Runnable() {
				public final void run() {
					Toast.makeText(DesignFaceActivity.this, "Can't create video", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Lays the style's sub.png over the edited face at full scale and saves the result in
	 * faceTempDir under the face's file name. It returns the original path when there is no
	 * sub.png and null if the overlay throws.
	 */
	public final String applySubImage(String styleName) {
		String imagePath = AppConfig.editedFacePath;
		// sub.png is looked up under aniThemeStyleDir for the default type plus the style name,
		// not under the linkSource theme folder.
		if (!MediaUtils.fileExists(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/sub.png")) {
			return imagePath;
		}
		try {
			Bitmap bm = MediaUtils.decodeSampledBitmap(AppConfig.editedFacePath, 640);
			Bitmap bmHead = MediaUtils.decodeSampledBitmap(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/sub.png", 640);
			bm = MediaUtils.overlayScaledBitmap(bm, bmHead, 0, 0, 100.0f);
			MediaUtils.deleteRecursively(new File(AppPaths.faceTempDir()));
			AppPaths.ensureDirectories();
			MediaUtils.saveBitmapToExternalStorage(bm, AppPaths.faceTempDir(), new File(AppConfig.editedFacePath).getName());
			imagePath = AppPaths.faceTempDir() + "/" + new File(AppConfig.editedFacePath).getName();
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
		return imagePath;
	}

	/**
	 * Leaving during a render stops the running ffmpeg session and deletes the partial output, so
	 * a half-written file is never kept as a cache hit.
	 */
	public void onDestroy() {
		try {
			if (AppConfig.rendering) {
				FfmpegManager.release();
				AppConfig.rendering = false;
				MediaUtils.deleteRecursively(new File(outputVideoPath));
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	/**
	 * While rendering, back asks before stopping; otherwise the screen closes with RESULT_OK.
	 */
	@Override
	public void onBackPressed() {
		if (AppConfig.rendering) {
			exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			exitDialog.setContentView(R.layout.dialog_close_ffmpeg1);
			exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// Only the release of the back key is passed on to the dialog's default handling;
			// every other key event is consumed by returning true.
			exitDialog.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
				                     KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						return false;
					}
					return true;
				}
			});

			// Releasing the stop button dismisses the dialog, kills the session, clears the flag,
			// finishes the activity and deletes the partial output.
			final TextView btnStop = exitDialog.findViewById(R.id.btn_back);
			btnStop.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							btnStop.setBackgroundColor(Color.TRANSPARENT);
							break;
						case MotionEvent.ACTION_UP:
							btnStop.setBackgroundColor(Color.TRANSPARENT);
							exitDialog.dismiss();
							FfmpegManager.release();
							AppConfig.rendering = false;
							DesignFaceActivity.this.finish();
							MediaUtils.deleteRecursively(new File(outputVideoPath));
							break;
						default:
							break;
					}
					return true;
				}
			});
			// The keep-going button only dismisses the dialog, and the render continues.
			final TextView btnKeepGoing = exitDialog.findViewById(R.id.btn_ok);
			btnKeepGoing.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							btnKeepGoing.setBackgroundColor(Color.TRANSPARENT);
							break;
						case MotionEvent.ACTION_UP:
							btnKeepGoing.setBackgroundColor(Color.TRANSPARENT);
							exitDialog.dismiss();
							break;
						default:
							break;
					}
					return true;
				}
			});

			// The dialog is shown only while the activity is not finishing, since showing a dialog
			// for a finishing activity can fail.
			runOnUiThread(new Runnable() {
				public void run() {
					if (!(DesignFaceActivity.this instanceof Activity)
							|| !DesignFaceActivity.this.isFinishing()) {
						exitDialog.show();
					}
				}
			});
		} else {
			// RESULT_OK tells the launching screen that this one closed normally.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Pastes the style's sub.png onto the face using the last line of infor.txt: token 3 is the
	 * scale percent and tokens 4 and 5 the position, so tokens "… 50 10 20" place it at 10,20 with
	 * scale 50. It returns the input path when there are fewer than four tokens, the scale is 0,
	 * sub.png is missing, or the overlay throws.
	 */
	public final String applyFaceSticker(String facePath, String styleName) {
		String parentFile2 = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
		String inforText = MediaUtils.readFileToString(parentFile2 + "/infor.txt");
		// inforText must not be null; a missing file throws from here to the caller.
		String inforLines[] = inforText.split("\n");
		String[] lastLine = inforLines[inforLines.length - 1].split(" ");
		String imagePath = facePath;
		int scale = 0;
		if (lastLine.length <= 3) {
			return imagePath;
		} else {
			// The scale token is parsed outside the try, so a non-integer value throws to the
			// caller rather than falling back.
			scale = Integer.parseInt(lastLine[3]);
			if (scale == 0) {
				return imagePath;
			}
		}
		if (!MediaUtils.fileExists(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/sub.png")) {
			return imagePath;
		}
		try {
			int posX = Integer.parseInt(lastLine[4]);
			int posY = Integer.parseInt(lastLine[5]);
			Bitmap bmBackground = MediaUtils.decodeSampledBitmap(facePath, 640);
			Bitmap bmSubImage = MediaUtils.decodeSampledBitmap(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/sub.png", 640);
			Bitmap result = MediaUtils.overlayScaledBitmap(bmBackground, bmSubImage, posX, posY, scale);
			MediaUtils.deleteRecursively(new File(AppPaths.faceTempDir()));
			AppPaths.ensureDirectories();
			MediaUtils.saveBitmapToExternalStorage(result, AppPaths.faceTempDir(), new File(facePath).getName());
			imagePath = AppPaths.faceTempDir() + "/" + new File(facePath).getName();
		} catch (Exception ex) {
			ex.getMessage();
			return imagePath;
		}
		return imagePath;
	}

	/**
	 * Overlays the layer file nameLayer from the style folder onto the face at full scale. The
	 * saved name is the layer name followed by the face name, so "sub1.png" and "face.png" give
	 * "sub1.pngface.png", and the two faces never collide. It returns null on failure.
	 */
	public final String overlayFaceImage(String facePath, String styleName, String nameLayer) {
		if (!MediaUtils.fileExists(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/" + nameLayer)) {
			return facePath;
		}
		try {
			Bitmap bm = MediaUtils.decodeSampledBitmap(facePath, 640);
			Bitmap bmHead = MediaUtils.decodeSampledBitmap(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + styleName + "/" + nameLayer, 640);
			bm = MediaUtils.overlayScaledBitmap(bm, bmHead, 0, 0, 100.0f);
			// faceTempDir is not cleared here; the caller empties it before MergeFaceTask starts.
			MediaUtils.saveBitmapToExternalStorage(bm, AppPaths.faceTempDir(), nameLayer + new File(facePath).getName());
			String imageFaceOut = AppPaths.faceTempDir() + "/" + nameLayer + new File(facePath).getName();
			return imageFaceOut;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	/**
	 * Builds an ffmpeg filter graph from infor.txt, where each line before the last is a keyframe
	 * "frame x y [percent]", and the last line holds the output size, default face percent,
	 * sticker data and, at token 6, the frame rate.
	 */
	private void renderFaceVideo() {
		ArrayList<String[]> listCmd = new ArrayList<>();
		try {
			String parentFolder = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
			String inforText = MediaUtils.readFileToString(parentFolder + "/infor.txt");
			if (inforText == null) {
				MediaUtils.deleteRecursively(new File(parentFolder));
				Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			String[] inforLines = inforText.split("\n");
			String videoInAppPath = parentFolder + "/theme.mp4";
			String styleName = new File(parentFolder).getName();
			// A missing or unset edited face falls back before the sticker is applied, so
			// applyFaceSticker receives a real path whenever facePath has one.
			if (AppConfig.editedFacePath == null || !MediaUtils.fileExists(AppConfig.editedFacePath)) {
				// A missing or unset face falls back to AppConfig.facePath.
				AppConfig.editedFacePath = AppConfig.facePath;
			}
			String faceImage = applyFaceSticker(AppConfig.editedFacePath, styleName);
			if (faceImage == null) {
				AppConfig.screenTrail = "";
				if (MediaUtils.fileExists(AppConfig.editedFacePath)) {
					faceImage = AppConfig.editedFacePath;
				} else {
					faceImage = AppConfig.facePath;
					AppConfig.editedFacePath = AppConfig.facePath;
				}
			}
			if (faceImage == null) {
				new ErrorReporter("Can't use this face, Please choice again!").execute();
				Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Same naming rule as the still-image path, so one face and style combination maps to
			// one cached output file.
			String faceName = new File(faceImage).getName().replace(".png", "_");
			outputVideoPath = AppPaths.outputTempDir() + "/" + faceName + styleName + ".mp4";
			if (MediaUtils.fileExists(outputVideoPath)) {
				loadingLayout.setVisibility(View.INVISIBLE);
				videoView.setVideoPath(outputVideoPath);
				videoView.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						videoView.start();
						mp.setLooping(true);
					}
				});
				videoView.setOnErrorListener(new OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						MediaUtils.deleteRecursively(new File(outputVideoPath));
						return false;
					}
				});
				return;
			}
			// The loading overlay is attached only on the render path; a cached output returns
			// above without it.
			frameLayout_main.addView(loadingLayout);
			ProgressSpinner spinner = new ProgressSpinner(this);
			int w = (int) (screenWidth * 0.2);
			int h = (int) (screenWidth * 0.2);
			android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(w, h);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = (int) (screenHeight * 0.02);
			spinner.setLayoutParams(layoutParams);
			loadingLayout.addView(spinner);
			spinner.setIndeterminateDrawable(new SpinnerDrawable());
			loadingLayout.setVisibility(View.VISIBLE);
			statusText = new TextView(this);
			w = (int) (screenWidth * 0.8);
			h = (int) (videoHeight * 0.7);
			statusText.setLayoutParams(new android.widget.FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
			loadingLayout.addView(statusText);
			statusText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			DesignFaceActivity.setSmallText(statusText, this);
			statusText.setTextColor(Color.parseColor("#ffffff"));
			statusText.setText("Please Wait..");
			// Set before any command exists so the share buttons wait from this point on.
			AppConfig.rendering = true;
			// The frame rate falls back to "15" when the last line has no token 6.
			String framesPerSecond = "15";
			try {
				framesPerSecond = inforLines[inforLines.length - 1].split(" ")[6];
			} catch (Exception e) {
			}
			String cmd = "-i " + videoInAppPath + " -r " + framesPerSecond;
			// A first keyframe with more than four tokens carries rotation, which FrameScaleTask
			// handles; frameTempDir is cleared before that task starts.
			if (inforLines[0].split(" ").length > 4) {
				MediaUtils.deleteRecursively(new File(AppPaths.frameTempDir()));
				new FrameScaleTask(videoInAppPath).execute();
				return;
			}
			try {
				// -filter_complex_script makes ffmpeg read the graph from cmd.txt, which keeps a
				// graph that grows with every keyframe out of argv.
				cmd = cmd + " -i " + faceImage + " -filter_complex_script ";
				String scaleSizeM = inforLines[inforLines.length - 1].split(" ")[0];
				// The default face size is token 1 of the last line as a percent of 640, so "25"
				// gives 160 px.
				float size = Float.parseFloat(inforLines[inforLines.length - 1].split(" ")[1]) * 640.0f / 100.0f;
				String ffcommand = "nullsrc=size=" + scaleSizeM + "[base];";
				ffcommand = ffcommand + "[0:v]scale=" + scaleSizeM + "[upper0];";
				ArrayList<Float> faceSizes = new ArrayList<>();
				// One scaled copy of the face is made per keyframe, labelled upper1, upper2 and so
				// on; a percent of 50 scales that copy to 320x320.
				for (int i = 0; i < inforLines.length - 1; i++) {
					String[] info1 = inforLines[i].split(" ");
					// a zero or missing size falls back to the default size
					float size1 = size;
					if (info1.length > 3) {
						float percent = Float.parseFloat(info1[3]);
						if (percent != 0.0f) {
							size1 = percent * 640.0f / 100.0f;
						}
					}
					ffcommand = ffcommand + "[1:v]scale=" + size1 + ":" + size1 + "[upper" + (i + 1) + "];";
					faceSizes.add(size1);
				}
				// The theme video is scaled onto the nullsrc canvas, and shortest=1 ends the
				// output with the theme video.
				ffcommand = ffcommand + "[base][upper0]overlay=shortest=1:x=0:y=0";
				for (int i = 0; i < inforLines.length - 1; i++) {
					String[] info1 = inforLines[i].split(" ");
					// The frame index is converted to seconds: frame 30 at 15 fps is 2.0 s. If the
					// next keyframe is frame 31, the face stays until 31/15≈2.067 s; otherwise the
					// start and end are equal and the face shows only at that instant.
					float secondOn = Float.parseFloat(info1[0]) / Integer.parseInt(framesPerSecond);
					float secondOff = Float.parseFloat(info1[0]) / Integer.parseInt(framesPerSecond);
					if ((i + 1) < inforLines.length - 1) {
						String[] nextInfo1 = inforLines[i + 1].split(" ");
						if (Integer.parseInt(nextInfo1[0]) == Integer.parseInt(info1[0]) + 1) {
							secondOff = Float.parseFloat(nextInfo1[0]) / Integer.parseInt(framesPerSecond);
						}
					}
					// x and y are the face center; subtracting half the size gives the top-left
					// corner, so x 320 with size 160 starts at 240.
					float x = Float.parseFloat(info1[1]);
					float y = Float.parseFloat(info1[2]);
					float halfSize = faceSizes.get(i) / 2.0f;
					String xStart = (x - halfSize) + "";
					String yStart = (y - halfSize) + "";
					// Each overlay's output is labelled tmp i and fed into the next, giving
					// "…[tmp0];[tmp0][upper1]overlay=…[tmp1];[tmp1][upper2]overlay=…", and the
					// final unlabelled overlay becomes the output.
					ffcommand = ffcommand + "[tmp" + i + "];";
					ffcommand = ffcommand + "[tmp" + i + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between=(t," + secondOn + "," + secondOff + ")':x=" + xStart + ":y=" + yStart;
				}
				MediaUtils.writeStringToFile(ffcommand, AppPaths.cmdExtDir(), "cmd.txt");
				// cmd.txt is referenced by path inside argv, so it must be written before the
				// chain starts, as it is on the line above.
				cmd = cmd + AppPaths.cmdExtDir() + "/cmd.txt -c:v libx264 -crf 1 -tune zerolatency -c:a copy -threads 8 -preset ultrafast " + outputVideoPath;
				listCmd.add(cmd.split(" "));
				runFfmpegChain(0, listCmd, outputVideoPath);
				return;
			} catch (Exception e) {
				// A keyframe line that cannot be parsed means broken theme data, so the folder is
				// deleted to force a fresh download.
				String parentFile = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
				MediaUtils.deleteRecursively(new File(parentFile));
				Toast.makeText(this, "Download again this theme", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		} catch (Exception e) {
		}
		Toast.makeText(this, "Can't download", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Prepares both faces in the background, then on the UI thread builds a two-face filter graph
	 * from face1.txt and face2.txt and starts the render.
	 */
	public final class MergeFaceTask extends AsyncTask {
		String face1Path;
		String face2Path;
		ArrayList<String[]> listCmd = new ArrayList<>();
		String videoName;
		String videoInAppPath;

		public MergeFaceTask(String videoName, String videoInAppPath) {
			this.videoName = videoName;
			this.videoInAppPath = videoInAppPath;
		}

		public final void onPreExecute() {
			super.onPreExecute();
		}

		public final Object doInBackground(Object[] arg0) {
			// Each face gets its own layer file; a null result is replaced after execution by the
			// raw face, if that file exists.
			face1Path = overlayFaceImage(AppConfig.face1Path, videoName, "sub1.png");
			face2Path = overlayFaceImage(AppConfig.face2Path, videoName, "sub2.png");
			return null;
		}
		public final void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Removing before adding moves loadingLayout above videoFrame and avoids adding a view
			// that already has a parent, which would throw.
			if (loadingLayout != null) {
				frameLayout_main.removeView(loadingLayout);
				frameLayout_main.addView(loadingLayout);
			}
			ProgressSpinner spinner = new ProgressSpinner(DesignFaceActivity.this);
			int w = (int) (screenWidth * 0.2);
			int h = (int) (screenWidth * 0.2);
			android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(w, h);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = (int) (screenHeight * 0.02);
			spinner.setLayoutParams(layoutParams);
			loadingLayout.addView(spinner);
			spinner.setIndeterminateDrawable(new SpinnerDrawable());
			if (face1Path == null) {
				if (MediaUtils.fileExists(AppConfig.face1Path)) {
					face1Path = AppConfig.face1Path;
				}
			}
			if (face1Path == null) {
				Toast.makeText(DesignFaceActivity.this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (face2Path == null) {
				if (MediaUtils.fileExists(AppConfig.face2Path)) {
					face2Path = AppConfig.face2Path;
				}
			}
			if (face2Path == null) {
				Toast.makeText(DesignFaceActivity.this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
				return;
			}
			File file1 = new File(face1Path);
			File file2 = new File(face2Path);
			String name1 = file1.getName();
			name1 = name1.replace(".png", "_");
			String name2 = file2.getName();
			name2 = name2.replace(".png", "_");
			// Output name for faces "a.png" and "b.png" in theme "style2": "a_" + "_" + "b_" +
			// "style2" gives "a__b_style2.mp4", reused as a cache hit on later visits.
			outputVideoPath = AppPaths.outputTempDir() + "/" + name1 + "_" + name2 + videoName + ".mp4";
			if (MediaUtils.fileExists(outputVideoPath)) {
				ProgressDialogHelper.dismissProgress();
				loadingLayout.setVisibility(View.INVISIBLE);
				videoView.setVideoPath(outputVideoPath);
				videoView.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						videoView.start();
						mp.setLooping(true);
					}
				});
				videoView.setOnErrorListener(new OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						MediaUtils.deleteRecursively(new File(outputVideoPath));
						return false;
					}
				});
				return;
			} else {
				AppConfig.rendering = true;
			}
			String parentFile2 = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
			// This value is passed as -r for the face inputs.
			String frameRate = VideoInfoReader.getFrameCount(parentFile2 + "/infor.txt");
			String videoWidth = VideoInfoReader.getVideoWidth(parentFile2 + "/infor.txt");
			String videoHeight = VideoInfoReader.getVideoHeight(parentFile2 + "/infor.txt");
			String face1Text = MediaUtils.readFileToString(parentFile2 + "/face1.txt");
			String face2Text = MediaUtils.readFileToString(parentFile2 + "/face2.txt");
			// Both keyframe files are required; without either one the theme is deleted for
			// re-download.
			if (face2Text == null || face1Text == null) {
				Toast.makeText(DesignFaceActivity.this, "Data can't load, Please download again", Toast.LENGTH_SHORT).show();
				MediaUtils.deleteRecursively(new File(parentFile2));
				DesignFaceActivity.this.finish();
				return;
			}
			String splitFace1[] = face1Text.split("\n");
			String splitFace2[] = face2Text.split("\n");
			// With secondsPerFrame at 1 the divisor is 24/1 = 24, so frame 48 maps to 2.0 s.
			int secondsPerFrame = 1;
			String cmd = "-re -i " + videoInAppPath;
			cmd = cmd + " -r " + frameRate + " -i " + face1Path + " -i " + face2Path;
			cmd = cmd + " -filter_complex_script ";
			String cmdDir = AppPaths.cmdExtDir();
			MediaUtils.deleteRecursively(new File(cmdDir));
			AppPaths.ensureDirectories();
			String ffcommand = "nullsrc=size=" + videoWidth + "x" + videoHeight + "[base];";
			ffcommand = ffcommand + "[0:v]setpts=PTS-STARTPTS,scale=" + videoWidth + "x" + videoHeight + "[video_ogrinal];";
			ArrayList<Float> face1Sizes = new ArrayList<>();
			ArrayList<Float> face2Sizes = new ArrayList<>();
			// face2.txt is indexed by face1.txt's line numbers, so it must have at least as many
			// lines.
			for (int i = 0; i < splitFace1.length; i++) {
				String[] info1 = splitFace1[i].split(" ");
				String[] info2 = splitFace2[i].split(" ");
				float size1 = 0.0f;
				float size2 = 0.0f;
				if (info1.length > 3) {
					// A size is a percent of 640 px; a line without token 3 gets size 0, which
					// moves that face off screen below.
					size1 = Float.parseFloat(info1[3]) * 640.0f / 100.0f;
				}
				if (info2.length > 3) {
					size2 = Float.parseFloat(info2[3]) * 640.0f / 100.0f;
				}
				String rotate1 = "";
				String rotate2 = "";

				if (info1.length > 4) {
					// Degrees become radians for ffmpeg's rotate. c=none keeps the corners
					// transparent, and rotw and roth enlarge the output to fit the rotated face.
					rotate1 = ",rotate=" + info1[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
				}
				if (info2.length > 4) {
					rotate2 = ",rotate=" + info2[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
				}
				ffcommand = ffcommand + "[1:v]setpts=PTS-STARTPTS,scale=" + size1 + ":" + size1 + rotate1 + "[face1_" + i + "];";
				ffcommand = ffcommand + "[2:v]setpts=PTS-STARTPTS,scale=" + size2 + ":" + size2 + rotate2 + "[face2_" + i + "];";
				face1Sizes.add(size1);
				face2Sizes.add(size2);
			}
			ffcommand = ffcommand + "[base][video_ogrinal]overlay=shortest=1:x=0:y=0";
			for (int i = 0; i < splitFace1.length; i++) {
				String[] info1 = splitFace1[i].split(" ");
				float face1On = Float.parseFloat(info1[0]) / (24 / secondsPerFrame);
				float face1Off = Float.parseFloat(info1[0]) / (24 / secondsPerFrame);
				if ((i + 1) < splitFace1.length) {
					String[] nextInfo1 = splitFace1[i + 1].split(" ");
					if (Integer.parseInt(nextInfo1[0]) == Integer.parseInt(info1[0]) + 1) {
						face1Off = Float.parseFloat(nextInfo1[0]) / (24 / secondsPerFrame);
					}
				}

				String x1 = info1[1];
				String y1 = info1[2];

				String[] info2 = splitFace2[i].split(" ");
				float face2On = Float.parseFloat(info2[0]) / (24 / secondsPerFrame);
				float face2Off = Float.parseFloat(info2[0]) / (24 / secondsPerFrame);
				if ((i + 1) < splitFace2.length) {
					String[] nextInfo2 = splitFace2[i + 1].split(" ");
					if (Integer.parseInt(nextInfo2[0]) == Integer.parseInt(info2[0]) + 1) {
						face2Off = Float.parseFloat(nextInfo2[0]) / (24 / secondsPerFrame);
					}
				}

				String x2 = info2[1];
				String y2 = info2[2];
				float addSize1 = face1Sizes.get(i);
				float addSize2 = face2Sizes.get(i);
				String xStart = (Float.parseFloat(x1) - (addSize1 / 2.0f)) + "";
				String yStart = (Float.parseFloat(y1) - (addSize1 / 2.0f)) + "";

				// a face with no size is moved off screen
				if (addSize1 == 0.0f) {
					xStart = "3000";
					yStart = "3000";
				}
				String xStart2 = (Float.parseFloat(x2) - (addSize2 / 2.0f)) + "";
				String yStart2 = (Float.parseFloat(y2) - (addSize2 / 2.0f)) + "";
				if (addSize2 == 0.0f) {
					xStart2 = "3000";
					yStart2 = "3000";
				}
				// Each keyframe adds two overlays: face1 onto layer i gives layer_temp i, then
				// face2 onto that. The unlabelled result is named layer i+1 at the start of the
				// next iteration.
				ffcommand = ffcommand + "[layer" + i + "];";
				ffcommand = ffcommand + "[layer" + i + "][face1_" + i + "]overlay=shortest=0:enable='between=(t," + face1On + "," + face1Off + ")':x=" + xStart + ":y=" + yStart + "[layer_temp" + i + "];";
				ffcommand = ffcommand + "[layer_temp" + i + "][face2_" + i + "]overlay=shortest=0:enable='between=(t," + face2On + "," + face2Off + ")':x=" + xStart2 + ":y=" + yStart2;
			}

			MediaUtils.writeStringToFile(ffcommand, AppPaths.cmdExtDir(), "cmd.txt");
			cmd = cmd + AppPaths.cmdExtDir() + "/cmd.txt";
			// yuv420p gives output most players accept, and -g 120 limits the gap between
			// keyframes to 120 frames.
			cmd = cmd + " -threads 8 -vcodec mpeg4 -c:v libx264 -pix_fmt yuv420p -crf 1 -tune zerolatency -c:a copy -preset ultrafast -g 120 ";
			ffcommand = cmd + outputVideoPath;
			String[] ffcommandAndroid = ffcommand.split(" ");
			listCmd.add(ffcommandAndroid);
			ProgressDialogHelper.dismissProgress();
			runFfmpegChain(0, listCmd, outputVideoPath);
		}

	}

	/**
	 * Runs the rotation-aware variant of renderFaceVideo: the background step reads infor.txt and
	 * applies the sticker, and the UI-thread step builds the graph and starts the chain.
	 */
	public final class FrameScaleTask extends AsyncTask {
		String command;
		String inforLines[];
		/**
		 * Cleared by readInput on any failure, and checked in onPostExecute before parsing begins.
		 */
		boolean inputReady = true;
		ArrayList<String[]> listCmd = new ArrayList<String[]>();
		/**
		 * The default is replaced by token 6 of the last infor.txt line in readInput.
		 */
		String framesPerSecond = "15";
		String inputPath;

		public final Object doInBackground(Object[] arg0) {
			return readInput();
		}

		public final void onPostExecute(Object result) {
			super.onPostExecute(result);
			// inputReady is false when infor.txt could not be read or its last line had no frame
			// rate at token 6.
			if (inputReady) {
				String scaleSizeM = inforLines[inforLines.length - 1].split(" ")[0];
				float size = Float.parseFloat(inforLines[inforLines.length - 1].split(" ")[1]) * 640.0f / 100.0f;
				MediaUtils.deleteRecursively(new File(AppPaths.cmdExtDir()));
				AppPaths.ensureDirectories();
				this.command = this.command + " -filter_complex_script ";
				String cmd = "nullsrc=size=" + scaleSizeM + "[base];";
				cmd = cmd + "[0:v]setpts=PTS-STARTPTS,scale=" + scaleSizeM + "[upper0];";
				ArrayList<Float> faceSizes = new ArrayList<>();
				int i = 0;
				// i is incremented before each label, so the face copies are named upper1 onward.
				// A missing or zero percent uses the default size without rotation.
				while (i < inforLines.length - 1) {
					String[] info1 = inforLines[i].split(" ");
					if (info1.length > 3) {
						float percent = Float.parseFloat(info1[3]);
						if (percent != 0) {
							float size1 = percent * 640.0f / 100.0f;
							String rotate1 = "";
							for (String k : info1
							) {
								Log.e("print", "onPostExecute: " + k);

							}
							Log.e("print", "onPostExecute: " + info1.length);

							if (info1.length > 4) {
								rotate1 = ",rotate=" + info1[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
							}

							i++;
							cmd = cmd + "[1:v]setpts=PTS-STARTPTS,scale=" + size1 + ":" + size1 + rotate1 + "[upper" + i + "];";
							faceSizes.add(size1);
							continue;
						}
					}
					i++;
					cmd = cmd + "[1:v]setpts=PTS-STARTPTS,scale=" + size + ":" + size + "[upper" + i + "];";
					faceSizes.add(size);
				}
				cmd = cmd + "[base][upper0]overlay=shortest=1:x=0:y=0";
				float secondOff = 0;
				float secondOn = 0;
				for (int j = 0; j < inforLines.length - 1; j++) {
					String[] info1 = inforLines[j].split(" ");
					// Same timing as renderFaceVideo: frame / fps, extended to the next frame only
					// when the keyframes are consecutive.
					secondOn = Float.parseFloat(info1[0]) / Integer.parseInt(framesPerSecond);
					secondOff = Float.parseFloat(info1[0]) / Integer.parseInt(framesPerSecond);
					if ((j + 1) < inforLines.length - 1) {
						String[] nextInfo1 = inforLines[j + 1].split(" ");
						if (Integer.parseInt(nextInfo1[0]) == Integer.parseInt(info1[0]) + 1) {
							secondOff = Float.parseFloat(nextInfo1[0]) / Integer.parseInt(framesPerSecond);
						}
					}

					String x = info1[1];
					String y = info1[2];
					float addSize = faceSizes.get(j);
					String xStart = (Float.parseFloat(x) - (addSize / 2.0f)) + "";
					String yStart = (Float.parseFloat(y) - (addSize / 2.0f)) + "";
					cmd = cmd + "[tmp" + j + "];";
					cmd = cmd + "[tmp" + j + "][upper" + (j + 1) + "]overlay=shortest=0:enable='between=(t," + secondOn + "," + secondOff + ")':x=" + xStart + ":y=" + yStart;
				}
				MediaUtils.writeStringToFile(cmd, AppPaths.cmdExtDir(), "cmd.txt");
				this.command = this.command + AppPaths.cmdExtDir() + "/cmd.txt";
				this.command = this.command + " -c:v libx264 -crf 1 -tune zerolatency -c:a copy -threads 8 -preset ultrafast ";
				this.command = this.command + DesignFaceActivity.this.outputVideoPath;
				this.listCmd.add(this.command.split(" "));
				// onPostExecute runs on the UI thread, so the chain's first task is started from
				// there.
				DesignFaceActivity.this.runFfmpegChain(0, this.listCmd, DesignFaceActivity.this.outputVideoPath);
				return;
			}
			// Clears the flag renderFaceVideo set before starting this task, since no chain will
			// run to clear it.
			AppConfig.rendering = false;
			Toast.makeText(DesignFaceActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
		}

		public final void onProgressUpdate(Object[] progress) {
			Integer[] values = (Integer[]) progress;
			super.onProgressUpdate(values);
			DesignFaceActivity.this.statusText.setText("create photo.." + values[0] + "%");
		}

		public FrameScaleTask(String inputPath) {
			this.inputPath = inputPath;
		}

		/**
		 * Any exception, such as an unreadable infor.txt or a last line shorter than seven tokens,
		 * sets inputReady to false instead of failing the task.
		 */
		private Void readInput() {
			try {
				inputReady = true;
				String parentFile = AppPaths.aniThemeFile(linkSource, "style" + AppConfig.defaultType);
				String inforText =  MediaUtils.readFileToString(parentFile + "/infor.txt");
				this.inforLines = inforText.split("\n");
				for (String k : inforLines
				) {
					Log.e("print", "doInBackground: " + k);
				}
				String faceImage = applyFaceSticker(AppConfig.editedFacePath, new File(parentFile).getName());
				String lastLine[] = this.inforLines[this.inforLines.length - 1].split(" ");
				// Token 6 must exist; its absence throws and marks the input as not ready.
				this.framesPerSecond = lastLine[6];
				this.command = "-i " + this.inputPath + " -r " + this.framesPerSecond;
				this.command = this.command + " -i " + faceImage;
			} catch (Exception ex) {
				inputReady = false;
			}
			return null;
		}
	}

	// --------- helper runner ---------
	public final void runFfmpegChain(final int index, final ArrayList<String[]> cmds, final String outputPath) {
		// Runs cmds[index], and each step's onFinish calls back with next until next equals
		// cmds.size(). For three commands: 0 finishes, then 1 runs, then 2 runs; after 2, onFinish
		// shows the result.
		final int next = index + 1;
		try {
			String[] args = cmds.get(index);
			StringBuilder newVal = new StringBuilder();
			for (String s : args) {
				newVal.append(s);
			}

			// The previous session is released before each step, and FfmpegManager.session is set to
			// this step's task below. onDestroy and the exit dialog therefore act on the running
			// command.
			FfmpegManager.release();
			// FfmpegManager.command is read only after getInstance(this) has run.
			FfmpegManager.getInstance(this);
			FfmpegManager.getInstance(this);
			FfmpegCommand command = FfmpegManager.command;
			FfmpegListener listener = new FfmpegListener() {
				@Override
				public void onFailure(String output) {
					// The failure is logged, and stepSucceeded stays false for onFinish.
					Log.d("TAG", "Fail with output " + output);
					// A failure clears rendering at once, so sharing and back no longer treat
					// the render as running.
					AppConfig.rendering = false;
					DesignFaceActivity.this.stepSucceeded = false;
				}

				@Override
				public void onSuccess() {
					DesignFaceActivity.this.stepSucceeded = true;
				}

				@Override
				public void onProgress(String message) {
					// Messages longer than 60 characters are cut to their first 59.
					if (message != null && message.length() > 60) {
						message = message.substring(0, 59);
					}
					StringBuilder newVal = new StringBuilder();
					newVal.append("PLEASE WAIT..\n\n").append(message);
				}

				@Override
				public void onStart() {
					DesignFaceActivity.this.stepSucceeded = false;
					Log.d("TAG", "Processs command : ffmpeg " + cmds.get(next - 1));
				}

				@Override
				public void onFinish() {
					// Only the last step decides the outcome. onFinish moves on to the next
					// command whether or not this one succeeded, and onStart resets stepSucceeded, so
					// stepSucceeded reflects the final command alone.
					if (next == cmds.size()) {
						// On the last step the flag is cleared, any progress dialog is dismissed
						// and dropped, and the loading overlay is hidden, whatever the result.
						AppConfig.rendering = false;
						try {
							if (DesignFaceActivity.this.dialog != null
									&& DesignFaceActivity.this.dialog.isShowing()) {
								DesignFaceActivity.this.dialog.dismiss();
							}
						} catch (Exception e) {
						} finally {
							DesignFaceActivity.this.dialog = null;
						}
						DesignFaceActivity.this.loadingLayout.setVisibility(View.INVISIBLE);
						// On success the output loops in the preview, and its path is shown in the
						// export text.
						if (DesignFaceActivity.this.stepSucceeded) {
							try {
								DesignFaceActivity.this.videoView.setVideoPath(outputPath);
								DesignFaceActivity.this.videoView.setOnPreparedListener(new OnPreparedListener() {
									public void onPrepared(MediaPlayer mp) {
										DesignFaceActivity.this.videoView.start();
										mp.setLooping(true);
									}
								});
								DesignFaceActivity.this.txtexport.setText("Video save at:" + outputPath);
								DesignFaceActivity.this.layoutVideo.setVisibility(View.VISIBLE);

							} catch (Exception ex) {
								new ErrorReporter("Ca't play vide de").execute();
							}
						} else {
							// A failed final step deletes whatever ffmpeg wrote, so it is never
							// mistaken for a cached result.
							MediaUtils.deleteRecursively(new File(outputPath));
							Toast.makeText(DesignFaceActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
						}
					} else {
						DesignFaceActivity.this.runFfmpegChain(next, cmds, outputPath);
					}
					// The export bar is made visible after every step's finish, success or not.
					DesignFaceActivity.this.layoutExport.setVisibility(View.VISIBLE);
				}
			};

			// The throw is caught below, so an empty step ends the chain without any listener
			// callback.
			if (args.length == 0) {
				throw new IllegalArgumentException("shell command cannot be empty");
			} else {
				// argv is the ffmpeg binary's absolute path followed by this step's arguments.
				String[] shellCmd = new String[]{FfmpegBinary.getFfmpegFile(command.contextProvider.getContext()).getAbsolutePath()};
				String[] fullCommand = FfmpegCommand.concatenate(shellCmd, args);
				FfmpegTask ffmpegTask = new FfmpegTask(fullCommand, command.timeout, listener);

				// THREAD_POOL_EXECUTOR lets the render start without waiting behind other
				// AsyncTasks on the default serial executor.
				ffmpegTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				// Stored so release() in the next step, onDestroy or the stop button acts on this
				// task.
				FfmpegManager.session = ffmpegTask;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Below API 23 only the overload that takes a Context exists, so the call is split by SDK
	 * level.
	 */
	private static void setSmallText(TextView textView, Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		else
			textView.setTextAppearance(android.R.style.TextAppearance_Small);
	}

	//<editor-fold desc="AD: AdMob + Facebook">
	private void launchWithAd(Intent intent, int requestCode) {
		// With AdMob enabled, the target starts at once and the interstitial, if loaded, shows
		// over it. Otherwise the Facebook path starts the target only after its ad closes or
		// fails.
		if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
			startActivityForResult(intent, requestCode);
			showInterstitial();
		} else {
			showFbInterstitial(intent, requestCode);
		}
	}

	/**
	 * Skips the request when an ad is already loaded, so repeated calls do not refetch.
	 */
	final void loadInterstitial() {
		if (adManager != null) {
			if (!adManager.delegate.isLoaded()) {
				adManager.loadAd(new AdRequest.AdRequestBuilder().build());
			}
		}
	}

	/**
	 * Does nothing when no ad is loaded, so callers never wait on it.
	 */
	private void showInterstitial() {
		if (adManager != null && adManager.delegate.isLoaded()) {
			adManager.delegate.show();
		}
	}

	/**
	 * Creates a new Facebook interstitial on each call and shows it as soon as it loads. Analytics
	 * records loading, loaded and error events tagged with the ad unit id.
	 */
	private void showFbInterstitial(Intent intent, int requestCode) {
		interstitialAd = new InterstitialAd(this,
				Splash_Activity.appConfig.getFbInter());
		// Set listeners for the Interstitial Ad
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
				Log.e("hello", "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// The pending screen opens only after the ad is dismissed, so the user returns
				// straight into it.
				if (intent != null) {
					startActivityForResult(intent, requestCode);
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("hello",
						"Interstitial ad failed to load: " + adError.getErrorMessage());
				// A load error still opens the target screen, so a failed ad never blocks the
				// flow.
				if (intent != null) {
					startActivityForResult(intent, requestCode);
				}
				Bundle bundle = new Bundle();
				bundle.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
				mFirebaseAnalytics.logEvent("FbInterError", bundle);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				((InterstitialAd) ad).show();
				Bundle bundle = new Bundle();
				bundle.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
				mFirebaseAnalytics.logEvent("FbInterLoaded", bundle);
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d("hello", "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("hello", "Interstitial ad impression logged!");
			}
		});
		interstitialAd.loadAd();

		// Logged right after loadAd is requested, before any listener callback has fired.
		Bundle bundle = new Bundle();
		bundle.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
		mFirebaseAnalytics.logEvent("FbInterLoading", bundle);
	}
	//</editor-fold>

}
