package com.gd.platform.dto;

/**
 * An item of the GD item list: the game's item id, its Google Play product id and name, and the
 * price Google Play gives it.
 */
public class GDGpPayItem {
	/**
	 * There are two ids, gameItemId for the game and productId for Google Play; keep them apart.
	 */
	private String gameItemId;
	private String productId;
	private String itemName;
	/**
	 * price is text as Google Play gives it and is never parsed here.
	 */
	private String price;

	public String getGameItemId() {
		return gameItemId;
	}

	public void setGameItemId(String gameItemId) {
		this.gameItemId = gameItemId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
