/*
 * Holds the full detail of one listing: money fields (rental, unit price, price, payment mode),
 * layout fields (house and building type, area, floors, decoration, orientation), free text and
 * picture strings. Every field is a string or a list of strings with a getter and no setter, so
 * values only arrive from outside, such as deserialization, and any missing value stays null.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋租售详情
 */
public class HouseDetailBean implements Serializable {
	private String title;
	private String rentsellType;
	private String rental;
	private String paymentMode;
	private String buildingType;
	private String unitPrice;
	private String price;
	private String propertyYears;
	private String houseType;
	private String area;
	private String floorType;
	private String totalFloor;
	private String decoration;
	private String orientation;
	private String details;
	/**
	 * This is null when nothing filled it, so code that loops over it has to handle null as well
	 * as an empty list.
	 */
	private List<String> pictureBeanList;

	public String getTitle() {
		return title;
	}

	public String getRentsellType() {
		return rentsellType;
	}

	public String getRental() {
		return rental;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public String getBuildingType() {
		return buildingType;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getPropertyYears() {
		return propertyYears;
	}

	public String getHouseType() {
		return houseType;
	}

	public String getArea() {
		return area;
	}

	public String getFloorType() {
		return floorType;
	}

	public String getTotalFloor() {
		return totalFloor;
	}

	public String getDecoration() {
		return decoration;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getDetails() {
		return details;
	}

	public List<String> getPictureBeanList() {
		return pictureBeanList;
	}
}
