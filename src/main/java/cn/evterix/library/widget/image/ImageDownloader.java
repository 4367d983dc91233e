package cn.evterix.library.widget.image;


public class ImageDownloader {
}
