/*
 * Serializable response record for the store page. It holds a result flag, a message, a message
 * code, a total count, an error message and a ResultStoreAllDataBean payload. The payload groups a
 * user stock count with lists of ProductCategorysBean, AdvertisementsBean, Specials2Bean,
 * Specials4Bean, ProductXN1Bean, ProductRX2Bean and ProductSJ2Bean entries. Each list is stored
 * and returned by reference.
 */
package com.o454881823.uaz.bean.store_bean;

import com.o454881823.uaz.bean.AdvertisementsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城页面接口数据存储类
 */
public class StoreMainDataBean implements Serializable {

	private boolean Result;
	private String Message;
	private String MsgCode;
	private int TotalCount;
	/**
	 * ResultData is public and has a setter but no getter in this class, so callers read it
	 * directly as a field. It is null until set.
	 */
	public ResultStoreAllDataBean ResultData;
	private String ErrorMessage;


	public void setResultData(ResultStoreAllDataBean ResultData) {
		this.ResultData = ResultData;
	}

	/**
	 * This boolean accessor uses the is prefix and returns false until setResult runs.
	 */
	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean Result) {
		this.Result = Result;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getMsgCode() {
		return MsgCode;
	}

	public void setMsgCode(String MsgCode) {
		this.MsgCode = MsgCode;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int TotalCount) {
		this.TotalCount = TotalCount;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	/**
	 * Payload holder in which UserStockCount starts at 0 and every list starts as null, not empty.
	 */
	public static class ResultStoreAllDataBean implements Serializable {

		private int UserStockCount;
		private List<ProductCategorysBean> ProductCategorys;
		private List<AdvertisementsBean> AdList;
		private List<Specials2Bean> Specials2;
		private List<Specials4Bean> Specials4;
		private List<ProductXN1Bean> ProductXN1;
		private List<ProductRX2Bean> ProductRX2;
		private List<ProductSJ2Bean> ProductSJ2;

        public int getUserStockCount() {
            return UserStockCount;
        }

        public void setUserStockCount(int userStockCount) {
            UserStockCount = userStockCount;
        }

        public List<ProductCategorysBean> getProductCategorys() {
			return ProductCategorys;
		}

		public void setProductCategorys(List<ProductCategorysBean> ProductCategorys) {
			this.ProductCategorys = ProductCategorys;
		}

		public List<AdvertisementsBean> getAdList() {
			return AdList;
		}

		public void setAdList(List<AdvertisementsBean> AdList) {
			this.AdList = AdList;
		}

		public List<Specials2Bean> getSpecials2() {
			return Specials2;
		}

		/**
		 * The parameter is named specials, but it fills the Specials2 field, not Specials4.
		 */
		public void setSpecials2(List<Specials2Bean> specials) {
			this.Specials2 = specials;
		}

		public List<Specials4Bean> getSpecials4() {
			return Specials4;
		}

		public void setSpecials4(List<Specials4Bean> Specials4) {
			this.Specials4 = Specials4;
		}

		public List<ProductXN1Bean> getProductXN1() {
			return ProductXN1;
		}

		public void setProductXN1(List<ProductXN1Bean> productXN1) {
			this.ProductXN1 = productXN1;
		}

		public List<ProductRX2Bean> getProductRX2() {
			return ProductRX2;
		}

		public void setProductRX2(List<ProductRX2Bean> productRX2) {
			this.ProductRX2 = productRX2;
		}

		public List<ProductSJ2Bean> getProductSJ2() {
			return ProductSJ2;
		}

		public void setProductSJ2(List<ProductSJ2Bean> productSJ2) {
			this.ProductSJ2 = productSJ2;
		}

		/**
		 * Returns this same object rather than a nested field, so x.getResultData() == x holds for
		 * any instance x.
		 */
		public ResultStoreAllDataBean getResultData() {
			return this;
		}
	}
}
