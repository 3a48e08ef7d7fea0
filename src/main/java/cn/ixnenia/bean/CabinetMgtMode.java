/*
 * Describes a list of stored parcels as data.listData, one ListData per parcel, read only through
 * getters. Unlike CabinetMgtBean, none of these classes implements Serializable, so an instance
 * cannot go through Java serialization as it stands.
 */
package cn.ixnenia.bean;

import java.util.ArrayList;

/**
 * 快递柜包裹列表
 */
public class CabinetMgtMode {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<ListData> listData;

		public ArrayList<ListData> getListData() {
			return listData;
		}

		/**
		 * 单个包裹
		 */
		public static class ListData {
			/**
			 * Milliseconds are kept as text. Long.parseLong turns "1000" into 1000 ms, one second
			 * after the epoch, and throws NumberFormatException on null or on non-digit text.
			 */
			private String createTime;          //存件时间(毫秒)
			private String cabinetPosition;     //快递柜位置
			private String expressNo;           //取件单号
			private String saveOneCompany;      //快递公司
			private String logisticsNo;         //运单号
			private String saveOneName;         //快递员
			private String saveOnePhone;        //快递员电话
			/**
			 * Compare with equals against "Saved" and "Picked"; null or any other text matches
			 * neither.
			 */
			private String status;              //Saved 待取 / Picked 已取
			private String qrCodeImageUrl;      //取件二维码

			public String getCreateTime() {
				return createTime;
			}

			public String getCabinetPosition() {
				return cabinetPosition;
			}

			public String getExpressNo() {
				return expressNo;
			}

			public String getSaveOneCompany() {
				return saveOneCompany;
			}

			public String getLogisticsNo() {
				return logisticsNo;
			}

			public String getSaveOneName() {
				return saveOneName;
			}

			public String getSaveOnePhone() {
				return saveOnePhone;
			}

			public String getStatus() {
				return status;
			}

			public String getQrCodeImageUrl() {
				return qrCodeImageUrl;
			}
		}
	}
}
