/*
 * Loads images into views from an in-memory bitmap cache, a disk cache, Volley network requests,
 * local files or app resources. LoadImg looks up the memory cache by a key derived from the URL,
 * then either decodes the disk file in the background or queues an ImageRequest; large network
 * results are compressed in the background, written to disk and kept in memory. Because one view
 * can be asked for several images in turn, LoadMap keeps the latest key per view, and LoadImg's
 * callbacks apply a result only while that key still matches. File loaders use the view tag for
 * this check instead, and resource images go to a separate drawable cache.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bradatec.AFiyFrame.base.adpter.MyMaps;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ResUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.DynamicSetViewUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoadUtil
{
    /**
     * Volatile so the double-checked creation in createObj publishes a fully built instance.
     */
    protected static volatile ImageLoadUtil Instance;
    protected RequestQueue requestQueue;
    /**
     * Shared RGB_565 decode options used for small disk files and as the default for resource
     * decoding.
     */
    protected BitmapFactory.Options newOpts;
    protected ImageCache_BitMap imgCache_bitmap;
    /**
     * Stays null until the first LoadImgByRes call, which is why its getter and the removal
     * methods check for null.
     */
    protected ImageCache_BDrawable imgCache_bdrawable;
    /**
     * Maps a view's hash code to the cache key of the last image requested for it; this entry is
     * the proof that a late result still belongs to the view.
     */
    protected ConcurrentHashMap<Integer, String> LoadMap;

    /**
     * Overwrites any earlier key for the same view, so a load still in flight for the old key
     * fails IsCorrect when it finishes.
     */
    protected void putProof(View view, String key)
    {
        LoadMap.put(view.hashCode(), key);
    }

    protected boolean IsCorrect(View view, String key)
    {
        return IsCorrect(view, key, false);
    }

    /**
     * True only when the view has a recorded key equal to key; with IsAutoMove a match also
     * removes the entry, so the result is applied once. Example: a view asks for A, then B; A's
     * callback finds B recorded and returns false.
     */
    protected boolean IsCorrect(View view, String key, boolean IsAutoMove)
    {
        boolean result = false;
        int hashCode = view.hashCode();
        String recorded = LoadMap != null ? LoadMap.get(hashCode) : null;
        if (recorded != null)
        {
            result = recorded.equals(key);
            if (result)
                if (IsAutoMove)
                    LoadMap.remove(hashCode);
        }

        return result;
    }

    public void RemoveProof(View view)
    {
        int hashCode = view.hashCode();
        LoadMap.remove(hashCode);
    }

    /**
     * Dropping the proof makes every pending result for this view fail IsCorrect, so nothing is
     * set on it afterwards.
     */
    public void removeLoadView(View view)
    {
        RemoveProof(view);
    }

    /**
     * 加载图片
     *
     * @param imgView
     * @param url
     * @param ShowScaleType
     * @param flag          图片缓存区刷新时，标记图片
     */
    public void LoadImg(ImageView imgView, String url, ImageView.ScaleType ShowScaleType,
                        String flag)
    {
        LoadImg(imgView, url, 0, 0, ShowScaleType, flag);
    }

    public void LoadImg(ImageView imgView, String url, ImageView.ScaleType ShowScaleType)
    {
        LoadImg(imgView, url, 0, 0, ShowScaleType, null);
    }

    /**
     * 加载图片
     *
     * @param imgView
     * @param url
     * @param ShowScaleType
     * @param loadPicScaleType 加载过程中服务器返回的图（如加载失败手机默认图）需要的设置样式
     */
    public void LoadImg(ImageView imgView, String url, ImageView.ScaleType ShowScaleType,
                        ImageView.ScaleType loadPicScaleType)
    {
        LoadImg(imgView, url, 0, 0, ShowScaleType, loadPicScaleType, null);
    }

    public void LoadImg(ImageView imgView, String url, String flag)
    {
        LoadImg(imgView, url, 0, 0, ImageLoadInfo.defalutScaleType, flag);
    }

    public void LoadImg(ImageView imgView, String url)
    {
        LoadImg(imgView, url, 0, 0, ImageLoadInfo.defalutScaleType, null);
    }

    /**
     * @param w             图片的目标宽度
     * @param h             图片的目标高度
     * @param ShowScaleType 加载成功后图片展现样式
     * @param flag          图片缓存区刷新时，标记图片
     */
    public void LoadImg(final ImageView imgView, final String url, int w, int h,
                        ImageView.ScaleType ShowScaleType, String flag)
    {
        LoadImg(imgView, url, w, h, ShowScaleType, ImageView.ScaleType.CENTER, flag);
    }

    /**
     * @param w                图片的目标宽度
     * @param h                图片的目标高度
     * @param ShowScaleType    加载成功后图片展现样式
     * @param LoadPicScaleType 加载过程中服务器返回的图（如加载失败手机默认图）需要的设置样式
     * @param flag             图片缓存区刷新时，标记图片
     */
    public void LoadImg(final ImageView imgView, final String url, int w, int h,
                        final ImageView.ScaleType ShowScaleType,
                        final ImageView.ScaleType LoadPicScaleType, final String flag)
    {
        // The loading placeholder is shown with the loading scale type before any lookup, so it is
        // what remains if the result is discarded.
        imgView.setScaleType(LoadPicScaleType);
        imgView.setImageResource(ImageLoadInfo.LoadIngRes);
        final String CacheKey = DiskCacheUtil.getCacheKey(url);
        // The proof is recorded before the cache lookup so any older request for this view is
        // invalidated even on a memory hit.
        putProof(imgView, CacheKey);
        Bitmap tempBitmap = imgCache_bitmap.get(CacheKey);
        if (tempBitmap != null)
        {
            // On a memory hit the check also removes the proof, leaving nothing for later
            // callbacks to match.
            if (IsCorrect(imgView, CacheKey, true))
                _setImg(imgView, tempBitmap, ShowScaleType);
        }
        else
        {
            long CacheExitTime = DiskCacheUtil.getInstance().getCacheFileLifetime(CacheKey);
            // A lifetime of -1 or of at least ImgCacheMaxTime sends a network request; any other
            // value decodes the disk file instead.
            if (CacheExitTime == -1 || CacheExitTime >= ImageLoadInfo.ImgCacheMaxTime)
            {
                // With w and h of 0 Volley decodes at full size; bitmaps use RGB_565.
                ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>()
                {
                    @Override
                    public void onResponse(final Bitmap response)
                    {
                        // Large bitmaps leave saving, caching and display to CompBitMap, which
                        // compresses them off the main thread.
                        if (response.getByteCount() > ImageLoadInfo.ImageCompressSize)
                            CompBitMap(imgView, CacheKey, ShowScaleType, response, flag);
                        else
                        {
                            // The disk copy is written even if the view has since moved on to
                            // another image.
                            DiskCacheUtil.getInstance().putCacheFile(CacheKey, response);
                            // This first check keeps the proof so the next one can still match and
                            // remove it; removing it here would stop the image from being shown.
                            if (IsCorrect(imgView, CacheKey))
                                imgCache_bitmap.put(CacheKey, response, flag);
                            if (IsCorrect(imgView, CacheKey, true))
                                _setImg(imgView, response, ShowScaleType);

                        }
                    }
                }, w, h, ShowScaleType, Bitmap.Config.RGB_565, new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // The error image is shown only if this request is still the view's
                        // latest.
                        if (IsCorrect(imgView, CacheKey, true))
                        {
                            imgView.setScaleType(ImageView.ScaleType.CENTER);
                            imgView.setImageResource(ImageLoadInfo.LoadErrRes);
                        }
                    }
                });

                requestQueue.add(imageRequest);
            }
            else
            {
                LoadFileCacheToImg(imgView, CacheKey, ShowScaleType, flag);
            }
        }
    }

    /**
     * 对ByteCount>ImageLoadInfo.ImageCompressSize 的图片进行数值缩小；
     * <p>
     * 同时缓存到本地文件；
     * <p>
     * 同时再缓存到内存；
     */
    protected void CompBitMap(final ImageView imgview, final String CacheKey,
                              final ImageView.ScaleType scaleType, final Bitmap bitmap)
    {
        CompBitMap(imgview, CacheKey, scaleType, bitmap, null);
    }

    private void CompBitMap(final ImageView imgview, final String CacheKey,
                            final ImageView.ScaleType scaleType, final Bitmap bitmap,
                            final String flag)
    {
        // Size before compression, kept only for the log line.
        final int ByteCount = bitmap.getByteCount();
        new AsyncTask<Object, Object, Object>()
        {
            @Override
            protected Object doInBackground(Object... params)
            {
                Bitmap temp = bitmap;
                // Compression is repeated only when the bitmap is still over the size limit, so
                // callers may pass any bitmap.
                if (bitmap.getByteCount() > ImageLoadInfo.ImageCompressSize)
                    temp = ImageUtil.comp(bitmap);
                MLog.e("tag", "m:" + ByteCount + ";C:" + temp.getByteCount());
                // The compressed bitmap is what gets cached on disk, so later disk loads read the
                // smaller image.
                DiskCacheUtil.getInstance().putCacheFile(CacheKey, temp);
                return temp;
            }

            protected void onPostExecute(Object o)
            {
                Bitmap bitmap = (Bitmap) o;
                // Memory caching depends on the view still waiting for this key, unlike the disk
                // write above.
                if (IsCorrect(imgview, CacheKey, true))
                {
                    imgCache_bitmap.put(CacheKey, bitmap, flag);
                    _setImg(imgview, bitmap, scaleType);
                }
            }
        }.execute();
    }

    /**
     * Decodes a cached disk file in the background and shows it only if the view still wants
     * CacheKey.
     */
    public void LoadFileCacheToImg(final View view, final String CacheKey,
                                   final ImageView.ScaleType scaleType, final String flag)
    {
        new AsyncTask<Object, Object, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(Object... params)
            {
                Bitmap result = null;
                // Checked without removal before decoding so stale requests skip the work; the
                // final check after decoding removes the proof.
                if (IsCorrect(view, CacheKey))
                {
                    String dir = DiskCacheUtil.getInstance().getCacheFileDir(CacheKey);
                    File file = new File(dir);
                    // Files of at least ImageCompressSize bytes go through ImageUtil.getimage;
                    // smaller ones are decoded directly with the RGB_565 options.
                    if (file.length() >= ImageLoadInfo.ImageCompressSize)
                        result = ImageUtil.getimage(dir);
                    else
                        result = BitmapFactory.decodeFile(dir, newOpts);
                }
                return result;
            }

            protected void onPostExecute(Bitmap bitmap)
            {
                if (bitmap != null)
                    if (IsCorrect(view, CacheKey, true))
                    {
                        imgCache_bitmap.put(CacheKey, bitmap, flag);
                        _setImg(view, bitmap, scaleType);
                    }
            }
        }.execute();
    }

    /**
     * 在加载完图片后的设置图片和展现动画
     */
    protected void _setImg(View view, Bitmap bitmap, ImageView.ScaleType scaleType)
    {
        _setImg(view, bitmap, scaleType, false);
    }

    /**
     * 在加载完图片后的设置图片和展现动画
     *
     * @param IsAutoAdapt 是否自适应css
     */
    protected void _setImg(View view, Bitmap bitmap, ImageView.ScaleType scaleType, boolean IsAutoAdapt)
    {
        // ImageViews get the bitmap and scale type; any other view gets it as a background
        // drawable.
        if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(scaleType);
            imageView.setImageBitmap(bitmap);
        }
        else
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));

        AppUtil.setViewShow(view, ImageLoadInfo.LoadAnimation);
        // The new height is the integer ratio of image width to view width times the image height:
        // a 800-pixel-wide, 600-pixel-high image in a 400-pixel view gives 2 × 600 = 1200, queued
        // with the view width on DynamicSetViewUtil.
        if (IsAutoAdapt)
        {
            int[] viewxy = AppUtil.getViewWhiteAndHigth(view);
            int defalutW = viewxy[0];
            int imgW = bitmap.getWidth();
            int CurrH = (int) (imgW / defalutW) * bitmap.getHeight();
            DynamicSetViewUtil.getInstance().addQuery(view, defalutW, CurrH);
        }
    }

    /**
     * Builds the bitmap cache, takes the request queue from the shared network util and prepares
     * the decode options; the drawable cache is left for LoadImgByRes.
     */
    protected ImageLoadUtil()
    {
        INetUtil temp = NetUtilFactory.getInstance().getNetUtil();
        imgCache_bitmap = new ImageCache_BitMap();
        requestQueue = (RequestQueue) temp.getNetObj();

        newOpts = new BitmapFactory.Options();
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        LoadMap = new ConcurrentHashMap<Integer, String>();

    }

    public static ImageLoadUtil getInstance()
    {
        if (Instance == null)
            createObj();
        return Instance;
    }

    /**
     * Synchronized and checked again so concurrent first calls build only one instance.
     */
    protected static synchronized void createObj()
    {
        if (Instance == null)
            Instance = new ImageLoadUtil();
    }

    /**
     * True only when the tag is a String equal to tagstr; this is how the file loaders check that
     * a view has not been reused.
     */
    protected boolean _e(ImageView img, String tagstr)
    {
        return img.getTag() != null && img.getTag() instanceof String
                && ((String) img.getTag()).equals(tagstr);

    }

    /**
     * The tag is set to the key so _imgload can match it later; a MyMaps tag that was there before
     * is put back after the load is started.
     */
    protected void _LoadImgByCacheFile(ImageView imageView, String cacheKey, Object tag)
    {
        imageView.setTag(cacheKey);
        _imgload(imageView, DiskCacheUtil.getInstance().getCacheFileDir(cacheKey), cacheKey, false);
        if (tag != null && tag instanceof MyMaps)
            imageView.setTag(tag);
    }

    public void LoadImgByCacheFile(ImageView imageView, String cacheKey)
    {
        _LoadImgByCacheFile(imageView, cacheKey, imageView.getTag());
    }

    public void LoadImgByFile(ImageView imageView, String pathDir)
    {
        _LoadImgByFile(imageView, pathDir, imageView.getTag());
    }

    /**
     * The cache is keyed by file path; on a hit the image is set at once with FIT_XY, otherwise it
     * is decoded in the background with the placeholder shown.
     */
    protected void _LoadImgByFile(final ImageView imageView, String pathDir, Object tag)
    {
        imageView.setTag(pathDir);
        Bitmap bitmap = imgCache_bitmap.get(pathDir);
        if (bitmap == null)
        {
            _imgload(imageView, pathDir, pathDir, true);
        }
        else
        {
            if (_e(imageView, pathDir))
            {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(bitmap);
            }
        }
        if (tag != null && tag instanceof MyMaps)
            imageView.setTag(tag);
    }

    /**
     * Decodes path in the background, shows the result with FIT_XY if the view tag still equals
     * SaveKey, and shows the error image if decoding returns null.
     */
    protected void _imgload(final ImageView imageView, String path, final String SaveKey,
                            boolean IsLoadImg)
    {
        if (IsLoadImg)
            imageView.setImageResource(ImageLoadInfo.LoadIngRes);
        new AsyncTask<Object, Object, Object>()
        {
            @Override
            protected Object doInBackground(Object... params)
            {
                Bitmap bitmap;
                String dir = (String) params[0];
                File file = new File(dir);
                // Files of at least 409600 bytes are decoded through ImageUtil.getimage; smaller
                // ones use the RGB_565 options.
                if (file.length() >= 409600L)
                    bitmap = ImageUtil.getimage(dir);
                else
                    bitmap = BitmapFactory.decodeFile(dir, newOpts);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Object o)
            {
                Bitmap bitmap = (Bitmap) o;
                if (bitmap == null)
                {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageResource(ImageLoadInfo.LoadErrRes);
                }
                else
                {
                    if (_e(imageView, SaveKey))
                    {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(bitmap);
                    }
                    // The bitmap is cached under SaveKey even when the view has moved on, so a
                    // later request for the same key hits memory.
                    imgCache_bitmap.put(SaveKey, bitmap);
                }
                System.gc();
            }
        }.execute(path);
    }

    public ImageCache_BitMap getimgCache_bitmapObj()
    {
        return imgCache_bitmap;
    }

    public ImageCache_BDrawable getimgCache_DrawableObj()
    {
        return imgCache_bdrawable;
    }

    public void LoadImgByResStrByMipMap(View view, String resIdStr)
    {
        LoadImgByResStr(view, resIdStr, true);
    }

    public void LoadImgByResStrByDrawable(View view, String resIdStr)
    {
        LoadImgByResStr(view, resIdStr, false);
    }

    /**
     * Drops the first four characters and looks up the rest as a mipmap or drawable name; strings
     * of four characters or fewer, or names that resolve to 0, load nothing. An eight-character
     * string is looked up by its last four characters.
     */
    protected void LoadImgByResStr(View view, String resIdStr, boolean isMipMap)
    {
        int id = 0;
        if (resIdStr.length() > 4)
        {
            String temp = resIdStr.substring(4, resIdStr.length());
            if (isMipMap)
                id = ResUtil.getMipmapId(AFiyFrame.$(), temp);
            else
                id = ResUtil.getDrawableId(AFiyFrame.$(), temp);
        }
        if (id != 0)
            LoadImgByRes(view, id);
    }

    public void LoadImgByRes(final View view, int resId)
    {
        LoadImgByRes(view, resId, newOpts);
    }

    /**
     * Resources are cached as drawables under "res:" plus the id, decoded with config and
     * compressed the first time; later calls for the same id reuse that drawable.
     */
    public void LoadImgByRes(final View view, int resId, BitmapFactory.Options config)
    {
        if (imgCache_bdrawable == null)
            imgCache_bdrawable = new ImageCache_BDrawable();
        BitmapDrawable bDrawable = (BitmapDrawable) imgCache_bdrawable.get("res:" + resId);
        if (bDrawable == null)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(AFiyFrame.$().getResources(), resId,
                    config);
            bitmap = ImageUtil.comp(bitmap);
            bDrawable = new BitmapDrawable(bitmap);
            imgCache_bdrawable.put("res:" + resId, bDrawable);
        }
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(bDrawable);
        else
            view.setBackgroundDrawable(bDrawable);
    }

    public void clearDrawableCache()
    {
        if (imgCache_bdrawable != null)
            imgCache_bdrawable.clear();
    }

    public void clearBitMapCache()
    {
        if (imgCache_bitmap != null)
            imgCache_bitmap.clear();
    }

    /**
     * Returns false when the bitmap cache does not exist; otherwise the cache reports whether
     * anything was removed for flag.
     */
    public boolean removeBitMapCacheByFlag(String flag)
    {
        boolean result = false;
        if (imgCache_bitmap != null)
            result = imgCache_bitmap.RemoveByFlag(flag);
        return result;
    }

    /**
     * Returns false without touching anything when no resource image has ever been loaded.
     */
    public boolean removeDrawbleCacheByFlag(String flag)
    {
        boolean result = false;
        if (imgCache_bdrawable != null)
            result = imgCache_bdrawable.RemoveByFlag(flag);
        return result;
    }

    public boolean RemoveDrableCacheByDefalutFlag()
    {
        boolean result = false;
        if (imgCache_bdrawable != null)
            result = imgCache_bdrawable.RemoveByDefalut();
        return result;
    }

    public boolean RemoveBitMapByDefalutFlag()
    {
        boolean result = false;
        if (imgCache_bitmap != null)
            result = imgCache_bitmap.RemoveByDefalut();
        return result;
    }
}
