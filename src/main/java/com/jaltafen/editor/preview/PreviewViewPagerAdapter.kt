package com.jaltafen.editor.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.jaltafen.editor.R

/**
 * Adapter for loading flat preview images from a URL into a ViewPager.
 *
 * @param images List of image URLs to display.
 */
class PreviewViewPagerAdapter(private var images: ArrayList<String>) : PagerAdapter() {

    /**
     * Loads the image into the specified view using Glide.
     *
     * @param view The inflated item view.
     * @param position The current position in the ViewPager.
     * @param container The container to which the view will be added.
     */

    private fun loadItemWithData(view: View, position: Int, container: ViewGroup) {
        // The item layout must contain imageViewMain. The spinner below is Glide's placeholder
        // until the image arrives.
        val imageView = view.findViewById<ImageView>(R.id.imageViewMain)
        val circularProgressDrawable = CircularProgressDrawable(view.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        // start() begins the spin; without it the placeholder shows a still arc.
        circularProgressDrawable.start()

        Glide
            .with(view.context)
            .load(images[position])
            .placeholder(circularProgressDrawable)
            .into(imageView!!)

        // The page is attached here rather than in instantiateItem, and destroyItem removes it
        // again.
        container.addView(view)
    }

    /**
     * Removes the view from the container.
     *
     * @param container The container from which the view will be removed.
     * @param position The position of the view.
     * @param object The object representing the view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the item layout's root to be a LinearLayout; isViewFromObject relies
        // on the same rule.
        container.removeView(`object` as LinearLayout)
    }

    /**
     * Returns the number of items available to the adapter.
     */
    override fun getCount(): Int = images.size

    /**
     * Inflates the view and appends it to the container.
     *
     * @param container The container in which the view will be added.
     * @param position The position of the view.
     * @return The inflated view object.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because loadItemWithData adds the view to the container itself.
        val view = layoutInflater.inflate(R.layout.layout_preview_item, container, false)
        loadItemWithData(view, position, container)
        // The inflated view is returned as the page key, so isViewFromObject compares the view
        // with itself.
        return view
    }

    /**
     * Checks whether the view is associated with the object.
     *
     * @param view The view to check.
     * @param obj The object to compare.
     * @return True if the view corresponds to the object, false otherwise.
     */

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as LinearLayout
    }
}
