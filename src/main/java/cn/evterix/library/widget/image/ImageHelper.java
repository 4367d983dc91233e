/*
 * Static helpers over the Fresco image pipeline: one starts fetching an image into the disk cache,
 * and the other looks in the main disk cache and returns the stored file.
 */
package cn.evterix.library.widget.image;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class ImageHelper {
	
	/**
	 * 启动一个缓存任务，把图片预缓存到磁盘
	 * @param url
	 * 			url或者路径
	 */
	public static void prefetchToDiskCache(String url) {
		final ImageRequest imageRequest = ImageRequest.fromUri(url);
		// The returned data source is not kept, so completion or failure cannot be observed here.
		Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);
	}
	
	/**
	 * 检查磁盘缓存是否存在，返回存储文件
	 * @param url
	 * 			url或者路径
	 * @return
	 * 		缓存图片的磁盘文件，null表示未缓存
	 */
	public static File getCachedFile(String url) {
		final ImageRequest imageRequest = ImageRequest.fromUri(url);
		// The lookup key is the encoded-image key built by the default cache key factory from the
		// same request.
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
		// Only the main file cache is checked; null means it has no entry for this key.
		BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
		if (resource == null) {
		  return null;
		}
		// The cast assumes that the main file cache returns file-backed resources.
		FileBinaryResource mainFileBinaryResource = (FileBinaryResource) resource;
		return  mainFileBinaryResource.getFile();
	}
}
