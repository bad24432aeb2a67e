/*
 * Supplies a ViewPager with one image page per DataModel, and each image opens
 * CategoryWisePreviewFragment with the item's file name as the "CName" extra. The item whose file
 * name is "Love" is gated by the love-ratings preference. While that value is empty, a single
 * space or "true", a click shows the rating dialog instead. Submitting the rating stores "false",
 * so later clicks open the category directly. Both navigation and the post-rating step go through
 * the static MainActivity.activity.
 */
package com.mimeren.bestloveframes.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.activities.MainActivity;
import com.mimeren.bestloveframes.bean.DataModel;
import com.mimeren.bestloveframes.fragment.MainFragment;
import com.mimeren.bestloveframes.fragment.activities.CategoryWisePreviewFragment;
import com.mimeren.bestloveframes.ratting1.ratting.RatingDialog;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	ArrayList<DataModel> images;
	AppPrefs appPrefs;

	public BannerPagerAdapter(Context context, ArrayList<DataModel> arrayList) {
		this.context = context;
		images=arrayList;
		inflater = LayoutInflater.from(context);
		appPrefs=new AppPrefs(context);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// Stays null and is returned as null if inflating or binding the page throws.
		View myImageLayout = null;
		try{
			myImageLayout = inflater.inflate(R.layout.setting_slide1, view, false);
			ImageView imgSlide = (ImageView) myImageLayout.findViewById(R.id.image);
			imgSlide.setImageResource(images.get(position).getImageName());
			// The page view is both added to the container and returned as the key object, which
			// isViewFromObject and destroyItem depend on.
			view.addView(myImageLayout, 0);
			imgSlide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an exact, case-sensitive "Love" file name goes through the rating
					// check.
					if (images.get(position).getFileName().equals("Love")){
						// Calls getLoveRatings() up to three times; any value other than empty, a
						// single space or "true" counts as already rated.
						if (appPrefs.getLoveRatings().equals("") || appPrefs.getLoveRatings().equals(" ") || appPrefs.getLoveRatings().equals("true")){
							showRatingDialog();
						}else {
							Intent intent = new Intent(context, CategoryWisePreviewFragment.class);
							intent.putExtra("CName", images.get(position).getFileName());
							context.startActivity(intent);
							MainActivity.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
						}
					}else {
						Intent intent = new Intent(context, CategoryWisePreviewFragment.class);
						intent.putExtra("CName", images.get(position).getFileName());
						context.startActivity(intent);
						MainActivity.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
					}

				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
		return myImageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}


	public void showRatingDialog() {

		RatingDialog ratingDialog = new RatingDialog(context);
		ratingDialog.setRatingDialogListener(new RatingDialog.RatingDialogInterFace() {
			@Override
			public void onDismiss() {
				Log.v("RATELISTERNER","onDismiss ");
			}

			@Override
			public void onSubmit(float ratings_share) {
				Log.v("RATELISTERNER","onSubmit "+ratings_share);
				// Stores "false" so that the next click on the Love image opens its category
				// instead of the dialog.
				appPrefs.setLoveRatings("false");
				CommonUtilities.ratingDialog(MainActivity.activity);
				// After 1500 ms the static MainFragment.imgLove gets the menu_love drawable.
				final Handler handler = new Handler();
				handler.postDelayed(
						new Runnable() {
							public void run() {
								MainFragment.imgLove.setImageResource(R.drawable.menu_love);
							}
						}, 1500);

			}

			@Override
			public void onRatingChanged(float ratings_share) {
				Log.v("RATELISTERNER","onRatingChanged "+ratings_share);
			}
		});
		ratingDialog.setDefaultRating(5); //have five stars
		ratingDialog.showDialog();

	}

}
