/*
 * Serializable response record holding a result flag, a message, a message code, a total count, an
 * error message and a nested ResultDataBean payload. ResultDataBean in turn groups one UserInfo
 * with three lists of ZhongBean, MustToolBean and OtherToolBean entries. Every class here is a
 * plain holder whose setters assign the given reference and whose getters return it. Lists set
 * here are therefore shared with the caller rather than copied.
 */
package com.o454881823.uaz.bean.me;

import java.io.Serializable;
import java.util.List;

public class MeResultData implements Serializable {

	/**
	 * The primitive fields default to false and 0, and the object fields to null, until a setter
	 * runs.
	 */
	private boolean Result;
	private String Message;
	private String MsgCode;
	private int TotalCount;
	private ResultDataBean ResultData;
	private String ErrorMessage;

	public ResultDataBean getResultData() {
		return ResultData;
	}

	public void setResultData(ResultDataBean ResultData) {
		this.ResultData = ResultData;
	}

	/**
	 * This boolean getter uses the is prefix, so bean-style tools see the property as result.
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
	 * Shang holds one UserInfo, and the other three fields hold lists. Those lists stay null, not
	 * empty, until set, so callers iterating them must test for null first.
	 */
	public static class ResultDataBean implements Serializable {

		private UserInfo Shang;
		private List<ZhongBean> Zhong;
		private List<MustToolBean> MustTool;
		private List<OtherToolBean> OtherTool;

		public UserInfo getShang() {
			return Shang;
		}

		public void setShang(UserInfo Shang) {
			this.Shang = Shang;
		}

		public List<ZhongBean> getZhong() {
			return Zhong;
		}

		public void setZhong(List<ZhongBean> Zhong) {
			this.Zhong = Zhong;
		}

		public List<MustToolBean> getMustTool() {
			return MustTool;
		}

		public void setMustTool(List<MustToolBean> MustTool) {
			this.MustTool = MustTool;
		}

		public List<OtherToolBean> getOtherTool() {
			return OtherTool;
		}

		public void setOtherTool(List<OtherToolBean> OtherTool) {
			this.OtherTool = OtherTool;
		}

		/**
		 * Holds head image URL, phone and area name as strings, and IsMerchant, TGType and
		 * AreaCount as ints, each 0 until set.
		 */
		public static class UserInfo implements Serializable {

			private String HeadImageUrl;
			private int IsMerchant;
			private String Phone;
			private int TGType;
			private String AreaName;
			private int AreaCount;

			public String getHeadImageUrl() {
				return HeadImageUrl;
			}

			public void setHeadImageUrl(String HeadImageUrl) {
				this.HeadImageUrl = HeadImageUrl;
			}

			public int getIsMerchant() {
				return IsMerchant;
			}

			public void setIsMerchant(int IsMerchant) {
				this.IsMerchant = IsMerchant;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String Phone) {
				this.Phone = Phone;
			}

			public int getTGType() {
				return TGType;
			}

			public void setTGType(int TGType) {
				this.TGType = TGType;
			}

			public String getAreaName() {
				return AreaName;
			}

			public void setAreaName(String AreaName) {
				this.AreaName = AreaName;
			}

			public int getAreaCount() {
				return AreaCount;
			}

			public void setAreaCount(int AreaCount) {
				this.AreaCount = AreaCount;
			}
		}

		/**
		 * Entry carrying a name, a value string, a URL and an int image id. It has only the
		 * four-argument constructor, so it cannot be built without arguments.
		 */
		public static class ZhongBean implements Serializable {

			private String Name;
			private String Value;
			private String Url;
			private int    imgId;

			/**
			 * The argument order is Name, Value, imgId, url, which differs from the field order.
			 * Swapping imgId and url does not compile because their types differ, but swapping
			 * Name and Value compiles without any warning.
			 */
			public ZhongBean(String Name, String Value, int imgId,String url) {
				this.Name = Name;
				this.Value = Value;
				this.imgId = imgId;
				this.Url = url;
			}

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public String getValue() {
				return Value;
			}

			public void setValue(String Value) {
				this.Value = Value;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String Url) {
				this.Url = Url;
			}

			public int getImgId() {
				return imgId;
			}

			public void setImgId(int imgId) {
				this.imgId = imgId;
			}
		}

		/**
		 * Minimal name and URL pair.
		 */
		public static class MustToolBean implements Serializable {

			private String Name;
			private String Url;

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String Url) {
				this.Url = Url;
			}
		}

		/**
		 * Same name and URL pair as MustToolBean, plus Tel and ImgSrc strings.
		 */
		public static class OtherToolBean implements Serializable {

			private String Name;
			private String Url;
			private String Tel;
			private String ImgSrc;

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String Url) {
				this.Url = Url;
			}

			public String getTel() {
				return Tel;
			}

			public void setTel(String Tel) {
				this.Tel = Tel;
			}

			public String getImgSrc() {
				return this.ImgSrc;
			}

			public void setImgSrc(String imgSrc) {
				ImgSrc = imgSrc;
			}
		}
	}
}
