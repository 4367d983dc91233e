/*
 * Turns an image URL into a sized variant by appending a host-specific suffix for one of five
 * sizes, 120, 240, 360, 480 or 720, optionally prefixing a host to relative paths; the strip
 * methods remove the 120 or 240 suffixes again. Every public toUrl method delegates to
 * buildSizedUrl with a type from 1 to 5 matching those sizes. joinUrl separately joins a base and
 * a relative URL with exactly one slash between them.
 */
package cn.evterix.lib.utils;

import android.os.Build;

public class ImageUrlUtils {
    public static String toUrl120(String imageUrl){
        return buildSizedUrl(imageUrl, 1);
    }
    public static String stripUrl120(String imageUrl){
        // Removes every occurrence of either 120 suffix, not only a trailing one.
        String url = imageUrl.replace("_style.120","");
        url = url.replace("_120x120.jpg_.webp", "");
        return url;
    }
    public static String toUrl240(String imageUrl){
        return buildSizedUrl(imageUrl, 2);
    }
    public static String stripUrl240(String imageUrl){
            String url = imageUrl.replace("_style.240","");
            url = url.replace("_240x240.jpg_.webp", "");
            return url;
    }
    public static String toUrl360(String imageUrl){
        return buildSizedUrl(imageUrl, 3);
    }

    public static String toUrl480(String imageUrl){
        return buildSizedUrl(imageUrl, 4);
    }

    public static String toUrl720(String imageUrl){
        return buildSizedUrl(imageUrl, 5);
    }

    public static String toUrl120(String imageUrl, String hostUrl){
        return buildSizedUrl(imageUrl, 1, hostUrl);
    }

    public static String toUrl240(String imageUrl, String hostUrl){
        return buildSizedUrl(imageUrl, 2, hostUrl);
    }

    public static String toUrl360(String imageUrl, String hostUrl){
        return buildSizedUrl(imageUrl, 3, hostUrl);
    }

    public static String toUrl720(String imageUrl, String hostUrl){
        return buildSizedUrl(imageUrl, 5, hostUrl);
    }

    /**
     * An empty host leaves relative URLs as they are.
     */
    private static String buildSizedUrl(String imageUrl, int type){
        return buildSizedUrl(imageUrl, type, "");
    }

    private static String buildSizedUrl(String imageUrl, int type, String hostUrl){
        // Input that StringUtils reports as empty comes back as an empty string.
        if(StringUtils.isEmpty(imageUrl)){
            imageUrl = "";
        }else{
            // The host is prepended only to non-absolute URLs, and this happens before the size
            // check, so a relative path with a host gets both the host and the suffix.
            if(!StringUtils.isAbsoluteUrl(imageUrl) && StringUtils.isNotEmpty(hostUrl)){
                imageUrl = hostUrl + imageUrl;
            }
            // Already-sized URLs are returned as is, so calling twice never stacks suffixes; below
            // API 14 the URL is only host-joined.
            if(isSizedUrl(imageUrl) || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                return imageUrl;
            }


            // Hosts in this first group take an "_NxN.jpg_.webp" suffix; type 2 turns ".../a.jpg"
            // into ".../a.jpg_240x240.jpg_.webp".
            if(imageUrl.contains("taobaocdn.com") || imageUrl.contains("alicdn.com")){
                Logger.debug("taobaocdn.com  type="+type);
                switch(type){
                    case 1:
                        imageUrl = imageUrl + "_120x120.jpg_.webp";
                        break;
                    case 2:
                        imageUrl = imageUrl + "_240x240.jpg_.webp";
                        break;
                    case 3:
                        imageUrl = imageUrl + "_360x360.jpg_.webp";
                        break;
                    case 4:
                        imageUrl = imageUrl + "_480x480.jpg_.webp";
                        break;
                    case 5:
                        imageUrl = imageUrl + "_720x720.jpg_.webp";
                        break;
                    default:break;

                }
            }else if(imageUrl.contains("clouddn.com") || imageUrl.contains("qiniudn.com") || imageUrl.contains("cloudcdn.com")  || imageUrl.contains("qiniucdn.com")  || imageUrl.contains("shopcdn.example")
                    || imageUrl.contains("upaiyun.com")){
                // Hosts in the second group take "_style.N", so type 3 appends "_style.360"; any
                // other host, or a type outside 1 to 5, leaves the URL unchanged.
                switch(type){
                    case 1:
                        imageUrl = imageUrl + "_style.120";
                        break;
                    case 2:
                        imageUrl = imageUrl + "_style.240";
                        break;
                    case 3:
                        imageUrl = imageUrl + "_style.360";
                        break;
                    case 4:
                        imageUrl = imageUrl + "_style.480";
                        break;
                    case 5:
                        imageUrl = imageUrl + "_style.720";
                        break;
                    default:
                        break;

                }
            }
        }
        return imageUrl;
    }

    private static boolean isSizedUrl(String imageUrl){
        // Recognises all ten suffixes buildSizedUrl can append.
        return imageUrl.endsWith("_120x120.jpg_.webp")
                || imageUrl.endsWith("_240x240.jpg_.webp")
                || imageUrl.endsWith("_360x360.jpg_.webp")
                || imageUrl.endsWith("_480x480.jpg_.webp")
                || imageUrl.endsWith("_720x720.jpg_.webp")
                || imageUrl.endsWith("_style.120")
                || imageUrl.endsWith("_style.240")
                || imageUrl.endsWith("_style.360")
                || imageUrl.endsWith("_style.480")
                || imageUrl.endsWith("_style.720");
    }

    public static String joinUrl(String baseUrl, String detailUrl){
        String ret = detailUrl;
        // Empty or absolute detail URLs, and an empty base, return detailUrl unchanged; "a/" with
        // "/b" gives "a/b", and "a" with "b" also gives "a/b".
        if(!StringUtils.isEmpty(detailUrl) && !StringUtils.isAbsoluteUrl(detailUrl)){
            if(!StringUtils.isEmpty(baseUrl)){
                if(baseUrl.endsWith("/") && detailUrl.startsWith("/")){
                    // replaceFirst treats "/" as a literal pattern here, so only the leading slash
                    // is dropped.
                    ret = baseUrl + detailUrl.replaceFirst("/","");
                }else if(!baseUrl.endsWith("/") && !detailUrl.startsWith("/")){
                    ret = baseUrl + "/" + detailUrl;
                }else{
                    ret = baseUrl + detailUrl;
                }
            }
        }
        return ret;
    }
}
