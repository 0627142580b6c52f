/*
 * Static helpers that load an image into an ImageView through Glide, most of them sending an empty
 * path to a default image. Each builds RequestOptions with placeholder and error drawables, then
 * starts a request with a URL, path, resource id or other model. The request runs from either the
 * caller's context or the application from AppContext. Variants differ in the shaping they add:
 * centerCrop, GlideRoundTransform with a given argument, a circular RoundedBitmapDrawable made in
 * a custom target, Glide's circleCrop, or resizing the view to the bitmap's aspect. The last
 * helpers clear Glide's disk or memory cache.
 */
package com.cymefen.sso.utils.evlavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.AppContext;

public class GlideUtils {
    /**
     * 加载默认图片
     *
     * @param mContext
     * @param path
     * @param mImageView
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView) {
        // Requests follow the lifecycle of mContext. An empty path loads empty_img as the model
        // instead of leaving the view on the placeholder, so the request still completes with an
        // image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img);
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext)
                    .load(R.mipmap.empty_img).apply(requestOptions)
                    .into(mImageView);
        } else {
            Glide.with(mContext)
                    .load(path).apply(requestOptions)
                    .into(mImageView);
        }
    }

    /**
     * radio picks the layout: 1 gives a square view, and any other value fits the image into a
     * 200dp box keeping its aspect. The application context ties the request to the app, not to an
     * Activity.
     */
    public static void showImgForSelf(final ImageView imageView, String url, final int radio) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img);
        if (TextUtils.isEmpty(url)) {
            Glide.with(AppContext.getApplication()).load(R.mipmap.empty_img).apply(requestOptions).into(imageView);
        } else {
            Glide.with(AppContext.getApplication()).asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // A null bitmap leaves the view as it was.
                            if (resource == null) {
                                return;
                            }
                            // FIT_XY stretches the bitmap to the layout params set below. Because
                            // the non-square branch matches the bitmap's aspect, it only scales,
                            // and the square branch replaces it with CENTER_CROP.
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            final int bW = resource.getWidth();
                            final int bH = resource.getHeight();

                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            Log.d("DMLog", imageView.getMeasuredWidth() + "===" + imageView.getWidth());

                            if (radio == 1) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                // Width falls back from the laid-out width to the measured width,
                                // then to 108dp when the view has not been measured yet; height
                                // copies it to make a square.
                                if (imageView.getWidth() > 0) {
                                    layoutParams.width = imageView.getWidth();
                                } else if (imageView.getMeasuredWidth() > 0) {
                                    layoutParams.width = imageView.getMeasuredWidth();
                                } else {
                                    layoutParams.width = WindowUtils.dp2px(108);
                                }
                                layoutParams.height = layoutParams.width;
                            } else {
                                // The longer side becomes 200dp and the other scales by the bitmap
                                // ratio, multiplying before dividing so integer division truncates
                                // only at the end. Example with dp2px(200) = 600: a 400x200 bitmap
                                // gives 600x300, and a 200x400 bitmap gives 300x600. A square
                                // bitmap takes the else branch and gives 600x600.
                                if (bW > bH) {
                                    layoutParams.width = WindowUtils.dp2px(200.0f);
                                    layoutParams.height = WindowUtils.dp2px(200.0f) * bH / bW;
                                } else {
                                    layoutParams.height = WindowUtils.dp2px(200.0f);
                                    layoutParams.width = WindowUtils.dp2px(200.0f) * bW / bH;
                                }
                            }

                            // Setting new params requests a fresh layout before the bitmap is
                            // shown.
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                        }
                    });
        }
    }

    public static void showImg(ImageView imageView, String path) {
        // centerCrop fills the view and crops the overflow. Because empty_img is loaded as the
        // model for an empty path, it is cropped the same way.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img);
        if (TextUtils.isEmpty(path)) {
            Glide.with(AppContext.getApplication())
                    .load(R.mipmap.empty_img)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void showGif(ImageView imageView, int path) {
        // The resource id serves as model, placeholder and error at once, and asGif makes the
        // request decode it as an animated GIF.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(path)
                .error(path);
        Glide.with(AppContext.getApplication())
                .asGif()
                .load(path)
                .apply(requestOptions)
                .into(imageView);

    }

    public static void showImg(ImageView imageView, String path, int defaulteImg) {
        // Works like the two-argument showImg but without centerCrop, with defaulteImg as
        // placeholder, error and the model for an empty path.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaulteImg)
                .error(defaulteImg);

        if (TextUtils.isEmpty(path)) {
            Glide.with(AppContext.getApplication())
                    .load(defaulteImg)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }

    }

    public static void concerImg(final ImageView imageView, int rouces) {
        // Glide applies a transformation only to the loaded resource, not to placeholder or error
        // drawables. Loading empty_img as the model is what puts the fallback through
        // GlideRoundTransform too.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img).transform(new GlideRoundTransform(6));

        // An id of zero or below is taken as no resource.
        if (rouces <= 0) {
            Glide.with(AppContext.getApplication())
                    .load(R.mipmap.empty_img)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(rouces)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void concerImg(final ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img)
                .transform(new GlideRoundTransform(6));

        if (TextUtils.isEmpty(path)) {
            Glide.with(AppContext.getApplication())
                    .load(R.mipmap.empty_img)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void concerImg(final ImageView imageView, String path, int size) {

        Log.d("DMLog", imageView.getMeasuredWidth() + "===" + imageView.getWidth());

        // size is passed to GlideRoundTransform in place of the fixed 6 used by the shorter
        // overloads.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img)
                .transform(new GlideRoundTransform(size));

        if (TextUtils.isEmpty(path)) {
            Glide.with(AppContext.getApplication())
                    .load(R.mipmap.empty_img)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void concerImg(final ImageView imageView, String path, int placeHolder, int size) {
        // placeHolder is the placeholder, the error image and the model for an empty path, so a
        // missing path still goes through the transform.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new GlideRoundTransform(size));

        if (TextUtils.isEmpty(path)) {
            Glide.with(AppContext.getApplication())
                    .load(placeHolder)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(AppContext.getApplication())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void concerImg(final ImageView imageView, Object path, int size) {
        // There is no empty check, so path may be any model Glide accepts, such as a URL, File,
        // Uri or resource id. A null model shows the error drawable, since no fallback is set.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img)
                .transform(new GlideRoundTransform(size));
        Glide.with(AppContext.getApplication())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /*加载圆形图片*/
    public static void loadRoundImageView(String url, final ImageView imageView) {
        // asBitmap lets the custom target receive a Bitmap. centerCrop runs first, and the target
        // wraps the result in a RoundedBitmapDrawable with setCircular, which clips it to a
        // circle. Placeholder and error drawables never reach setResource, so they stay square.
        // Loading empty_img as the model for an empty url is what makes that fallback circular
        // too.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.empty_img)
                .error(R.mipmap.empty_img);
        if (TextUtils.isEmpty(url)) {
            Glide.with(
                    AppContext.getApplication())
                    .asBitmap()
                    .load(R.mipmap.empty_img)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                            drawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        } else {
            Glide.with(
                    AppContext.getApplication())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                            drawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        }
    }

    /**
     * 设置圆形图片，并且设置默认图片
     */
    public static void circleImg(final ImageView imageView, int placeHolder, String url) {
        // Unlike loadRoundImageView this has no empty check, so a null url ends on placeHolder as
        // the error drawable, shown without the circular clip.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(placeHolder)
                .error(placeHolder);
        Glide.with(AppContext.getApplication())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                        drawable.setCircular(true);
                        if (imageView != null) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }

    /**
     * 设置圆形图片，并且设置默认图片
     */
    public static void circleImg(final ImageView imageView, int placeHolder) {
        // The model is the placeHolder resource itself, clipped to a circle by the target;
        // icon_default shows while it loads or if it fails.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default);
        Glide.with(AppContext.getApplication())
                .asBitmap()
                .load(placeHolder)
                .apply(requestOptions)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                        drawable.setCircular(true);
                        if (imageView != null) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }

    /*加载圆形图片*/
    public static void loadRoundImageView(String url, final ImageView imageView, int defaultResourceId) {
        // Follows the same flow as the two-argument loadRoundImageView with defaultResourceId in
        // place of empty_img. That includes using it as the model for an empty url, so the default
        // also appears as a circle.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(defaultResourceId)
                .error(defaultResourceId);
        if (TextUtils.isEmpty(url)) {
            Glide.with(AppContext.getApplication())
                    .asBitmap()
                    .load(defaultResourceId)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                            drawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        } else {
            Glide.with(AppContext.getApplication())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getApplication().getResources(), resource);
                            drawable.setCircular(true);
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        }
    }


    /**
     * 加载缩略图
     *
     * @param mContext
     * @param path
     * @param mImageView
     */
    public static void loadImageViewThumbnail(Context mContext, String path, ImageView mImageView) {
        // The thumbnail request runs alongside the full one and is replaced when the full image
        // arrives. No RequestOptions are applied, so there is no placeholder or error image.
        Glide.with(mContext).load(path).thumbnail(0.1f)//缩略图由原始图十分之一大小来显示
                .into(mImageView);
    }

    /**
     * 清除磁盘数据
     */
    public static void GuideClearDiskCache(final Context mContext) {
        // Glide requires clearDiskCache to run off the main thread.
        Glide.get(mContext).clearDiskCache();
    }

    /**
     * 清除内存数据
     */
    public static void GuideClearMemory(final Context mContext) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(mContext).clearMemory();
    }

    public static void circleImg(ImageView imageView, String url) {
        // circleCrop is Glide's own transformation, so the loaded image comes out circular without
        // a custom target; the placeholder and error drawables are not transformed.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .error(R.mipmap.empty_img1);
        // The view's tv_tag tag holds the last url requested for it. When the same url is
        // requested again and the view already has a drawable, that drawable becomes the
        // placeholder, so a reload, as in a recycled list row, does not flash empty_img1. A new
        // url, a null url or an empty view falls back to empty_img1.
        if (imageView.getTag(R.id.tv_tag) != null && imageView.getTag(R.id.tv_tag).equals(url) && imageView.getDrawable() != null) {
            requestOptions.placeholder(imageView.getDrawable());
        } else {
            requestOptions.placeholder(R.mipmap.empty_img1);
        }
        // The tag is written after the comparison, so the next call compares against this url.
        imageView.setTag(R.id.tv_tag, url);

        Glide.with(AppContext.getApplication())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

}
