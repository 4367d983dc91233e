package com.belranix.shengsheng.forum.model;

public class PostReferenceInfo {
}
