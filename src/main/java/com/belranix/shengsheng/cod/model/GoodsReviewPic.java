package com.belranix.shengsheng.cod.model;

public class GoodsReviewPic {
}
