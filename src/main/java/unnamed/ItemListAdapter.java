/*
 * Builds each list row by inflating type_school_item and adding views sized relative to
 * SplashStart_Activity.longSide: a square thumbnail at the left, an information button at the
 * right and the item's subtitle as text. The thumbnail is loaded through ImageLoader from a URL
 * built from the item's key. getView inflates a new row on every call and ignores convertView, so
 * rows are never recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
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

public final class ItemListAdapter extends BaseAdapter
{
	ImageView imageView = null;
	/**
	 * Static, so each new adapter replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	private Context context;
	ArrayList<ItemInfo> items;

	public ItemListAdapter(Context context, ArrayList<ItemInfo> items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int inPosition)
	{
		// Returns the position itself, not the ItemInfo at that position.
		return inPosition;
	}

	@Override
	public final long getItemId(int inPosition)
	{
		return inPosition;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = inflater.inflate (R.layout.type_school_item, null);
		
		// resize cell
		
		FrameLayout container = rowView.findViewById(R.id.parent);
		// The row height is 20% of longSide. For example, a longSide of 1920 gives 384 px.
		container.getLayoutParams().height = (int) (SplashStart_Activity.longSide * 0.2f);
		
		// Add next to Title
		ImageView nextTo = new ImageView(this.context);
		// The thumbnail is a square 16% of longSide, so 307 px when longSide is 1920, and it sits
		// inside the 384 px row.
		FrameLayout.LayoutParams container_param = new FrameLayout.LayoutParams((int) (SplashStart_Activity.longSide * 0.16f), (int) (SplashStart_Activity.longSide * 0.16f));
		container_param.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		nextTo.setLayoutParams(container_param);
		container.addView(nextTo);
		
		// View Information Bar
			
		ImageView informationBar = new ImageView(this.context);
		
		// Keeps a 400:150 aspect ratio for the button. The height is 6% of longSide, so 1920 gives
		// 115 px high by 307 px wide.
		container_param = new FrameLayout.LayoutParams((int) (SplashStart_Activity.longSide * 0.06f * 400.0f / 150.0f), (int) (SplashStart_Activity.longSide*0.06f));
		container_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		// The button sits 1% of longSide in from the right edge.
		container_param.rightMargin = (int) (SplashStart_Activity.longSide * 0.01);
		informationBar.setLayoutParams(container_param);
			
		container.addView(informationBar);
		informationBar.setBackgroundResource(R.drawable.information_button);
		
		// View Left Title
		
		TextView leftTop = MediaUtils.createTextView(this.context, (int) (SplashStart_Activity.longSide * 0.17f), (int) (SplashStart_Activity.longSide * 0.0));
		// Shows the subtitle of the item at this position. The list must hold at least getCount()
		// items for this lookup.
		leftTop.setText(this.items.get(position).subtitle);
		leftTop.setTextColor(Color.parseColor("#000000"));
		
		container.addView(leftTop);
		
		// IMAGE LOADER
		ImageLoader.with(this.context).load(AppPaths.groupStickerUrl(this.items.get(position).key)).into(nextTo);
		return rowView;
	}
}
