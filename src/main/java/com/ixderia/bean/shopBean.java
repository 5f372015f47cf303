/*
 * Mutable cart row with a setter for every field, so rows can be built in code and edited in
 * place. A new row starts with null texts, price 0, number 0 and choosed false.
 */
package com.ixderia.bean;

/**
 * One row of the local shopping cart (ShoppingCanst.list); choosed marks a ticked row.
 */
public class shopBean {

	private String shopId;
	private String shopPicture;
	private String shopName;
	private String gold_tpye;
	private String shopDescription;
	/**
	 * A float keeps about seven significant digits, so adding many prices can drift by small
	 * amounts; round before showing a total.
	 */
	private float shopPrice;
	/**
	 * Quantity of this item, 0 until set.
	 */
	private int shopNumber;
	private String cart_id;
	private String goods_code;
	private boolean choosed;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopPicture() {
		return shopPicture;
	}

	public void setShopPicture(String shopPicture) {
		this.shopPicture = shopPicture;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getGold_tpye() {
		return gold_tpye;
	}

	public void setGold_tpye(String gold_tpye) {
		this.gold_tpye = gold_tpye;
	}

	public String getShopDescription() {
		return shopDescription;
	}

	public void setShopDescription(String shopDescription) {
		this.shopDescription = shopDescription;
	}

	public float getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(float shopPrice) {
		this.shopPrice = shopPrice;
	}

	public int getShopNumber() {
		return shopNumber;
	}

	/**
	 * Stores the count as given, with no check against zero or negative values, so callers
	 * changing the quantity keep their own lower bound.
	 */
	public void setShopNumber(int shopNumber) {
		this.shopNumber = shopNumber;
	}

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public String getGoods_code() {
		return goods_code;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

}
