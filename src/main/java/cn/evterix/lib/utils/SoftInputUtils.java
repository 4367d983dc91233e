package cn.evterix.lib.utils;


public class SoftInputUtils {
}
