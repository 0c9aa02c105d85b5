/*
 * List of Skus built from the skus string-array resource, in resource order. findSku searches
 * linearly and returns null for an unknown id. getOperationFlags sets bit i for each purchased Sku
 * at index i.
 */
package sollerix.store.data;

import sollerix.lib.AppBase;
import sollerix.lib.R;
import sollerix.lib.appvariant.VariantInfo;

import java.util.ArrayList;

public class SkuList extends ArrayList<Sku> {
	public SkuList() {
		for (String id : AppBase.getAppContext().getResources().getStringArray(R.array.skus))
			add(new Sku(id));
	}

	public Sku findSku(String id) {
		for (Sku sku : this)
			if (sku.getId().equals(id))
				return sku;
		return null;
	}

	public VariantInfo getOperationFlags() {
		int flags = 0;
		for (int i = 0; i < size(); i++)
			if (get(i).isPurchased())
				flags |= 1 << i;
		return new VariantInfo(flags);
	}
}
