/*
 * Holds a review summary for one product: a score and the all, positive, moderate, negative and
 * with-pictures buckets. Every value is kept as a String.
 */
package com.belranix.shengsheng.cod.model;

public class CodReviewRateInfo {

	/**
	 * Counts arrive as text. Numeric use needs parsing, and Integer.parseInt throws
	 * NumberFormatException on a non-numeric or null value.
	 */
	private String has_pics;
	private String score;
	private String negative;
	private String moderate;
	private String positive;
	private String all;
	public String getHas_pics() {
		return has_pics;
	}
	public void setHas_pics(String has_pics) {
		this.has_pics = has_pics;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getNegative() {
		return negative;
	}
	public void setNegative(String negative) {
		this.negative = negative;
	}
	public String getModerate() {
		return moderate;
	}
	public void setModerate(String moderate) {
		this.moderate = moderate;
	}
	public String getPositive() {
		return positive;
	}
	public void setPositive(String positive) {
		this.positive = positive;
	}
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}

	
}
