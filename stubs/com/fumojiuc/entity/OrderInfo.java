// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// an order, kept as named fields so that it logs as it was set.
package com.fumojiuc.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public String getCpOrderID() { return (String) fields.get("cpOrderID"); }

	public void setCpOrderID(String value) { fields.put("cpOrderID", value); }

	public void setGoodsName(String value) { fields.put("goodsName", value); }

	public void setGoodsDesc(String value) { fields.put("goodsDesc", value); }

	public void setCount(int value) { fields.put("count", value); }

	public void setAmount(double value) { fields.put("amount", value); }

	public void setPrice(double value) { fields.put("price", value); }

	public void setGoodsID(String value) { fields.put("goodsID", value); }

	public void setExtrasParams(String value) { fields.put("extrasParams", value); }

	@Override
	public String toString() {
		return "OrderInfo" + fields;
	}
}
