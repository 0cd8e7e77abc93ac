/*
 * Assigns case-insensitive sequential ids to subcategory names, starting at 1. Repeating a name in
 * any case returns its existing id, and getValue gives 0 for unknown or null names.
 */
package com.alrelor.api.internal;

import java.util.HashMap;

class SubCategories
{
	
	private int counter = 0;
	
	private final HashMap<String, Integer> subCategoryMap = new HashMap<String, Integer>();
	int addSubcategory(String categoryName)
	{
		String lowerCaseName = categoryName.toLowerCase();
		Integer val = subCategoryMap.get(lowerCaseName);
		
		if(val == null)
		{
			subCategoryMap.put(lowerCaseName, new Integer(++counter));
			return counter;
		}
		return val.intValue(); 
	}
	
	int getValue(String categoryName)
	{
		if(categoryName == null)
		{
			return 0;
		}
		Integer val = subCategoryMap.get(categoryName.toLowerCase());
		return (val != null) ? val.intValue() : 0;
	}
	void clear()
	{
		// Restarts numbering, so the next new name gets id 1 again.
		counter = 0;
		subCategoryMap.clear();
	}
}
