/*
 * Supplies grid rows for a list of ThemeItem entries. Each row is inflated from a layout and then
 * filled in code: a dark square holding a grey 16:9 card, a top bar with two icons and a category
 * tag, a three-slot footer, and two info areas holding a description and a like toggle. Entries
 * keyed "color" stop after the card. For the rest, a preview image is loaded from a local file
 * when one exists, or else from a remote URL. The like state is kept as a per-key boolean through
 * VideoInfoReader, and each tap also sends a +1 or -1 through LikeUpdater.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds each grid row in code, with every size derived from SplashStart_Activity.shortSide, so
 * rows scale with screen width rather than with the inflated layout.
 */
public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Host activity, used as the context for each created view, image load and preference read or
     * write in a row.
     */
    public Activity activity;
    /**
     * Entries indexed by adapter position; getCount reports its size, and getView reads key,
     * category, description and fileName from the entry at the row's position.
     */
    public ArrayList<ThemeItem> items;
    /**
     * The inflater of this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    int itemWidth, itemHeight;

    public ThemeListAdapter(Activity activity, ArrayList<ThemeItem> items, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // Looked up once here and reused by every getView call.
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int paramInt) {
        // Returns the position itself, not the ThemeItem; callers must index items themselves.
        return paramInt;
    }

    /**
     * The id is the position, so ids shift if entries in items are reordered or removed.
     */
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, so the sizes that matter are set in code on the views found
        // or created below.
        final View localView = this.inflater.inflate(
                R.layout.grid_item_col_fragment, null);
        // Any exception raised while building is caught and ignored, and the partly built row is
        // still returned.
        try {
            // The row is square with side shortSide; for example 1080 gives a 1080x1080 row. Every
            // size below is derived from this static value, so it must be set before the first row
            // is built; if it is zero, every derived size is zero.
            int imageHeight = (int) (SplashStart_Activity.shortSide * 600 / 600);
            FrameLayout outer = (FrameLayout) localView.findViewById(R.id.grid_item_layout);
            outer.getLayoutParams().width = SplashStart_Activity.shortSide;
            outer.getLayoutParams().height = imageHeight;
            outer.setBackgroundColor(Color.parseColor("#000000"));
            FrameLayout inner = new FrameLayout(activity);
            // inner covers the whole square, and both the grey card and the preview image are
            // added to it with the same size and margin, so the preview lies exactly over the
            // card.
            FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(SplashStart_Activity.shortSide, imageHeight);
            cardLayoutParams.gravity = Gravity.CENTER;
            inner.setLayoutParams(cardLayoutParams);

            outer.addView(inner);

            ImageView cardBackground = new ImageView(activity);
            // A full-width 16:9 band: with shortSide 1080, 1080 * 9 / 16 = 607, because integer
            // division drops the .5.
            FrameLayout.LayoutParams headerBGLayoutParams = new FrameLayout.LayoutParams(SplashStart_Activity.shortSide, SplashStart_Activity.shortSide * 9 / 16);
            // Offset by the top bar's height of 0.17 of shortSide: 1080 * 0.17 = 183.6, which the
            // cast truncates to 183.
            headerBGLayoutParams.topMargin = (int) (SplashStart_Activity.shortSide * 0.17 * 600 / 600);
            headerBGLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            cardBackground.setBackgroundColor(Color.parseColor("#212121"));
            cardBackground.setLayoutParams(headerBGLayoutParams);
            inner.addView(cardBackground);

            // Plain color entries only get the background card
            if (items.get(position).key.equals("color")) {
                Random random = new Random();
                random.nextInt(6);

                // Returns before any top bar, footer, image load or like handler is attached, so
                // colour rows show only the dark square and grey card.
                return localView;
            }
            // The top bar is exactly as tall as the card's top margin, so the 16:9 band starts
            // directly beneath it.
            FrameLayout topLayout = MediaUtils.createTopFrameLayout(activity, 0, SplashStart_Activity.shortSide, (int) (SplashStart_Activity.shortSide * 0.17 * 600 / 600));
            outer.addView(topLayout);
            // The icon gets 0.02, 0.12 and 0.12 of shortSide, which is 21, 129 and 129 px at 1080
            // after truncation.
            ImageView topLeftIcon = MediaUtils.createImageView(activity, (int) (SplashStart_Activity.shortSide * 0.02), (int) (SplashStart_Activity.shortSide * 0.12), (int) (SplashStart_Activity.shortSide * 0.12));
            topLeftIcon.setBackgroundResource(R.drawable.ic_volume_mute);
            topLayout.addView(topLeftIcon);
            // Given no drawable here; its picture comes only from the face image loaded into it
            // below.
            ImageView topRightIcon = MediaUtils.createImageView(activity, (int) (SplashStart_Activity.shortSide * 0.02), (int) (SplashStart_Activity.shortSide * 0.12), (int) (SplashStart_Activity.shortSide * 0.12));
            topLayout.addView(topRightIcon);
            BaseImageOptions<ImageOptions> iconOptions = new ImageOptions();
            iconOptions.setTransform(ScaleStrategy.STANDARD, new ImageTransform(), true);
            // Loads the image at AppConfig.facePath as a bitmap into the right icon; both listener
            // callbacks only return false.
            ImageLoader.with(activity)
                    .asBitmap()
                    .load(AppConfig.facePath)
                    .apply(iconOptions)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object obj) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(LoadResource loadResource) {
                            return false;
                        }
                    }).into(topRightIcon);
            TextView topTitle = new TextView(activity);
            FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            titleLP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            // Moves the tag past the left icon: 0.16 of shortSide (172 px at 1080) clears the
            // icon's 0.02 + 0.12 = 0.14.
            titleLP.leftMargin = (int) (SplashStart_Activity.shortSide * 0.16);
            topTitle.setLayoutParams(titleLP);
            if(items.get(position).key.equals("theme46")){
                Log.d("xxx","");
            }
            // A null or empty category falls back to a fixed tag.
            if (items.get(position).category != null && !items.get(position).category.equals(""))
                topTitle.setText("#" + items.get(position).category);
            else
                topTitle.setText("#Funny Video");
            // Given in scaled pixels, so the text follows the user's font-size setting.
            topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Bold is applied on top of the current typeface.
            topTitle.setTypeface(topTitle.getTypeface(), Typeface.BOLD);
            topTitle.setTextColor(Color.parseColor("#ffffff"));
            topLayout.addView(topTitle);

            // The footer is 0.15 of shortSide tall (162 px at 1080) and holds three slots, each
            // shortSide / 3 wide (360 px at 1080).
            FrameLayout footer = MediaUtils.createBottomFrameLayout(activity, SplashStart_Activity.shortSide, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600));
            outer.addView(footer);
            // The two left slots differ only in their first size argument, 0 versus shortSide / 3;
            // the third slot is built by the right-hand variant.
            footer.addView(MediaUtils.createLeftFrameLayout(activity, 0, SplashStart_Activity.shortSide / 3, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600)));
            footer.addView(MediaUtils.createLeftFrameLayout(activity, SplashStart_Activity.shortSide / 3, SplashStart_Activity.shortSide / 3, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600)));
            footer.addView(MediaUtils.createRightFrameLayout(activity, SplashStart_Activity.shortSide / 3, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600)));

            // The height is what remains below the 16:9 band after the top bar and footer take
            // 0.17 + 0.15 = 0.32 of shortSide: at 1080 that is 1080 - 607 - 345 = 128.
            FrameLayout leftInfo = MediaUtils.createBottomLeftFrameLayout(activity, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600), SplashStart_Activity.shortSide / 3, SplashStart_Activity.shortSide - SplashStart_Activity.shortSide * 9 / 16 - (int) (SplashStart_Activity.shortSide * 0.32));
            outer.addView(leftInfo);

            // Built with the same arguments as leftInfo but anchored by the right-hand variant; it
            // holds the like toggle and the arrow.
            FrameLayout rightInfo = MediaUtils.createBottomRightFrameLayout(activity, (int) (SplashStart_Activity.shortSide * 0.15 * 600 / 600), SplashStart_Activity.shortSide / 3, SplashStart_Activity.shortSide - SplashStart_Activity.shortSide * 9 / 16 - (int) (SplashStart_Activity.shortSide * 0.32));
            outer.addView(rightInfo);

            // The preview image, placed on inner with the same size and margin as the grey card.
            ImageView dItem = new ImageView(activity);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(SplashStart_Activity.shortSide, SplashStart_Activity.shortSide * 9 / 16);
            params.topMargin = (int) (SplashStart_Activity.shortSide * 0.17 * 600 / 600);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            dItem.setLayoutParams(params);
            inner.addView(dItem);

            Log.d("xxx", AppPaths.faceFunnyUrl(items.get(position).key, items.get(position).fileName));

            final ImageView like = new ImageView(activity);
            // The like icon is a square of 0.08 of shortSide (86 px at 1080); its margins are raw
            // pixels and do not scale with shortSide.
            FrameLayout.LayoutParams downloadLayoutParams = new FrameLayout.LayoutParams(
                    (int) (SplashStart_Activity.shortSide * 0.08),
                    (int) (SplashStart_Activity.shortSide * 0.08)
            );
            downloadLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CLIP_HORIZONTAL;
            downloadLayoutParams.setMargins(20, 30, 1, 10);
            like.setLayoutParams(downloadLayoutParams);
            // The stored boolean for this key chooses between the two drawables, so the icon shows
            // the saved like state when the row is built.
            if (VideoInfoReader.getBooleanPref(activity, items.get(position).key)) {
                ImageLoader.with(activity).load(R.drawable.vy).into(like);
                rightInfo.addView(like);
            } else {
                ImageLoader.with(activity).load(R.drawable.vx).into(like);
                rightInfo.addView(like);
            }
            TextView descriptionView = new TextView(activity);
            FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            headerLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CLIP_HORIZONTAL;
            headerLayoutParams.setMargins(50, 20, 10, 10);
            descriptionView.setLayoutParams(headerLayoutParams);
            // With no unit given, the size is taken as scaled pixels, which matches the title's 12
            // sp.
            descriptionView.setTextSize(12);
            descriptionView.setTextColor(Color.parseColor("#ffffff"));
            leftInfo.addView(descriptionView);
            // A null or empty description shows a fixed size text instead.
            if (items.get(position).description != null && !items.get(position).description.equals(""))
                descriptionView.setText(items.get(position).description);
            else
                descriptionView.setText("20MB");

            ImageView arrowDown = new ImageView(activity);
            // Keeps a 400:150 aspect ratio: at 1080 the arrow is 216 px wide and 216 * 150 / 400 =
            // 81 px tall.
            FrameLayout.LayoutParams downloadArrowLayoutParams = new FrameLayout.LayoutParams(
                    (int) (SplashStart_Activity.shortSide * 0.2),
                    (int) (SplashStart_Activity.shortSide * 0.2 * 150 / 400)
            );
            downloadArrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            downloadArrowLayoutParams.setMargins(80, 10, 20, 1);
            arrowDown.setLayoutParams(downloadArrowLayoutParams);
            rightInfo.addView(arrowDown);
            ImageLoader.with(activity).load(R.drawable.vz).into(arrowDown);
            // The handler reads the stored state again at click time instead of reusing the value
            // from when the row was built, so repeated taps alternate between like and unlike.
            like.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            // If liked, the handler shows the empty icon, clears the pref and
                            // sends -1; otherwise it shows the filled icon, sets the pref and
                            // sends +1. In both cases the pref is written before LikeUpdater is
                            // executed.
                            if (VideoInfoReader.getBooleanPref(activity, items.get(position).key)) {
                                ImageLoader.with(activity).load(R.drawable.vx).into(like);
                                VideoInfoReader.setBooleanPref(activity, items.get(position).key, false);
                                new LikeUpdater(items.get(position).key, -1).execute();
                            } else {
                                ImageLoader.with(activity).load(R.drawable.vy).into(like);
                                VideoInfoReader.setBooleanPref(activity, items.get(position).key, true);
                                new LikeUpdater(items.get(position).key, 1).execute();
                            }
                        }
                    }
            );
            // Prefer the locally stored preview, fall back to the remote one
            String path = AppPaths.aniThemeFile(items.get(position).key, "style" + AppConfig.defaultType) + "/" + items.get(position).fileName;
            // Both branches use the same options and target; the local file is used only when
            // MediaUtils.fileExists reports it, and otherwise the URL from AppPaths.faceFunnyUrl
            // is loaded into the same view.
            if (MediaUtils.fileExists(path)) {
                ImageOptions options = new ImageOptions();
                options.diskCacheStrategy(CacheStrategy.STANDARD);
                options.priority(Priority.HIGH);
                options.dontAnimate();
                options.skipMemoryCache(false);
                ImageLoader.with(activity)
                        .asBitmap()
                        .load(path)
                        .apply(options)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object obj) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(LoadResource loadResource) {
                                return false;
                            }
                        }).into(dItem);
            } else {
                ImageOptions options = new ImageOptions();
                options.diskCacheStrategy(CacheStrategy.STANDARD);
                options.priority(Priority.HIGH);
                options.skipMemoryCache(false);
                options.dontAnimate();
                ImageLoader.with(activity)
                        .asBitmap()
                        .load(AppPaths.faceFunnyUrl(items.get(position).key, items.get(position).fileName))
                        .apply(options)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object obj) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(LoadResource loadResource) {
                                return false;
                            }
                        }).into(dItem);
            }
        } catch (Exception localException) {
        }
        // Reached after a normal build or after a caught exception; colour rows return earlier.
        return localView;
    }
}
