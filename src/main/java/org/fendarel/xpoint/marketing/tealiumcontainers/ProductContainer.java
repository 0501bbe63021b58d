/*
 * Builds product_ maps for Tealium in two flows. In a refill the category is the literal
 * "deposit"; in an investment it is "investment" or a value the caller gives. Two methods return
 * new maps from Tealium.map, while initProductContainerInvest writes into a caller's map and
 * returns it. Each value is logged through LxLog.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import com.tealium.library.Tealium;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;

public class ProductContainer {

	private static final String PRODUCT = "product";
	private static final String NAME = "_name";
	private static final String ID = "_id";
	private static final String CATEGORY = "_category";
	private static final String SUBCATEGORY = "_subcategory";

	public static Map<String, String> initProductContainerRefill(String category) {
			// The single argument is reused for id, name and subcategory. Passing "card" makes
			// product_id, product_name and product_subcategory all "card", with product_category
			// "deposit".
			Map<String, String> productData = Tealium.map(
					PRODUCT + ID, category,
					PRODUCT + NAME, category,
					PRODUCT + CATEGORY, "deposit",
					PRODUCT + SUBCATEGORY, category
			);

			LxLog.e("Tealium monitor", "first param product_id" + "second param " + category);
			LxLog.e("Tealium monitor", "first param product_name" + "second param " + category);
			LxLog.e("Tealium monitor", "first param product_category" + "second param " + "deposit");
			LxLog.e("Tealium monitor", "first param product_subcategory second param " + category);
			return productData;
	}

	public static Map<String, String> initProductContainerInvest(Map<String, String> productData, String id, String name, String subCategory) {


		// All four keys are overwritten in the caller's map on every call, null arguments
		// included, and the category is always "investment".
		productData.put(PRODUCT + ID, id);
		productData.put(PRODUCT + NAME, name);
		productData.put(PRODUCT + CATEGORY, "investment");
		productData.put(PRODUCT + SUBCATEGORY, subCategory);





		LxLog.e("Tealium monitor", "first param product_id" + "second param " + id);
		LxLog.e("Tealium monitor", "first param product_name" + "second param " + name);
		LxLog.e("Tealium monitor", "first param product_category" + "second param " + "investment");
		LxLog.e("Tealium monitor", "first param product_subcategory second param " + subCategory);
		return productData;
	}

	public static Map<String, String> initProductContainerInvestWithoutData(String category) {

		// Id and name are the fixed text "invest", category comes from the argument, and no
		// subcategory key is set.
		Map<String, String> productData =	Tealium.map(
					PRODUCT + ID, "invest",
					PRODUCT + NAME, "invest",
					PRODUCT + CATEGORY, category
			);

			LxLog.e("Tealium monitor", "first param product_id" + "second param " + "invest");
			LxLog.e("Tealium monitor", "first param product_name" + "second param " + "invest");
			LxLog.e("Tealium monitor", "first param product_category" + "second param " + category);

		return productData;
	}
}
