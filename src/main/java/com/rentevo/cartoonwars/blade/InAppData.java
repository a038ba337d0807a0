/*
 * Describes one in-app purchase item chosen by an item type (0 for gold, 1 for crystal, held as
 * SP) and a price index from 0 to 5. The index picks the store item code, pay code, display name,
 * quantity and price. The two-argument constructor derives both codes from the type and index. The
 * four-argument constructor takes the item code and buy sequence from the caller and leaves
 * payCode null. The name, quantity and price getters go through enumItemType, so a type other than
 * 0 or 1 leaves it null and those getters throw NullPointerException.
 */
package com.rentevo.cartoonwars.blade;

public class InAppData {
	private String itemCode;
	private String itemName;
	private String payCode;
	/**
	 * Only 0 and 1 set enumItemType.
	 */
	private int    itemType;                
	/**
	 * The two-argument constructor sets this to -1.
	 */
	private int    itemBuySeq;   
	/**
	 * The same index selects codes, names, quantities, game price and dollar price, so the tables
	 * must stay aligned at indexes 0 to 5.
	 */
	private int    itemPriceInx;
	
	private EnumItemType enumItemType;
	
	/**
	 * Created InappData for Special Goods
	 * @param _itemCode
	 * @param _itemType
	 * @param _itemPriceInx
	 * @param _itemBuySeq
	 */
	public InAppData(String _itemCode, int _itemType, int _itemPriceInx, int _itemBuySeq){
		itemType = _itemType;
		itemPriceInx = _itemPriceInx;
		itemCode = _itemCode;
		itemBuySeq = _itemBuySeq;
		
		// Only the type maps to the enum here; the price index is stored but not checked against 0
		// to 5.
		switch( _itemType )
		{
			case 0:
				enumItemType = EnumItemType.GOLD;
					
				break;
			case 1:
				enumItemType = EnumItemType.SP;
					
				break;
		}
	}
	
	/**
	 * Created InappData for Gold and Crystal items
	 * @param _itemType
	 * @param _itemPriceInx
	 */
	public InAppData(int _itemType, int _itemPriceInx) {
		itemType = _itemType;
		itemPriceInx = _itemPriceInx;
		itemBuySeq = -1;
		itemCode = null;
		// For example, type 1 with index 2 gives cwbap_440crystal and cr_440; an index outside 0
		// to 5 leaves both codes null.
		switch( _itemType )
		{
			case 0:
				enumItemType = EnumItemType.GOLD;
				switch(_itemPriceInx) {
				case 0 :
					itemCode = "cwbap_10000gold";
					payCode = "gd_10000";
					itemBuySeq = -1;
					break;
				case 1 :
					itemCode ="cwbap_30000gold";
					payCode = "gd_30000";
					itemBuySeq = -1;
					break;
				case 2 :
					itemCode = "cwbap_55000gold";
					payCode = "gd_55000";
					itemBuySeq = -1;
					break;
				case 3 :
					itemCode = "cwbap_120000gold";
					payCode = "gd_120000";
					itemBuySeq = -1;
					break;
				case 4 :
					itemCode = "cwbap_390000gold";
					payCode = "gd_390000";
					itemBuySeq = -1;
					break;
				case 5 :
					itemCode = "cwbap_750000gold";
					payCode = "gd_750000";
					itemBuySeq = -1;
					break;
				}
				break;
			case 1:
				enumItemType = EnumItemType.SP;
				switch(_itemPriceInx) {
				case 0:
					itemCode = "cwbap_80crystal";
					payCode = "cr_80";
					itemBuySeq = -1;
					break;
				case 1:
					itemCode = "cwbap_240crystal";
					payCode = "cr_240";
					itemBuySeq = -1;
					break;
				case 2:
					itemCode ="cwbap_440crystal";
					payCode = "cr_440";
					itemBuySeq = -1;
					break;
				case 3:
					itemCode = "cwbap_960crystal";
					payCode = "cr_960";
					itemBuySeq = -1;
					break;
				case 4:
					itemCode = "cwbap_3120crystal";
					payCode = "cr_3120";
					itemBuySeq = -1;
					break;
				case 5:
					itemCode = "cwbap_6000crystal";
					payCode = "cr_6000";
					itemBuySeq = -1;
					break;
				}
				break;				
		}
		
		switch( _itemType )
		{
			case 0:
				enumItemType = EnumItemType.GOLD;
					
				break;
			case 1:
				enumItemType = EnumItemType.SP;
					
				break;
		}
	}
	
	/**
	 * Reads the shared price table, so index 3 gives 10 for either type and an unknown index gives
	 * 10000000.
	 */
	public int getItemPrice(){
		return enumItemType.getPrice(itemPriceInx);
	}
	
	
	public int getItemType(){
		return itemType;
	}
	
	public String getItemName(){
		return enumItemType.getName(itemPriceInx);
	}
	
	public String getItemName2(){
		return itemName;
	}

	public String getItemCode() {	
		return itemCode;
	}
	
	public String getPayCode() {	
		return payCode;
	}
	
	public int getItemBuySeq(){	
		return itemBuySeq;
	}
	
	/**
	 * Returns the quantity granted, for example 390000 for gold at index 4 or 3120 for crystal at
	 * index 4; an unknown index gives 0.
	 */
	public int getItem(){
		return enumItemType.getItem(itemPriceInx);
	}
	
	public int getItemPriceIndex(){
		return itemPriceInx;
	}
	
	/**
	 * Depends only on the index, so gold and crystal at the same index share one dollar price; an
	 * unknown index returns 1000000.
	 */
	public float getItemDolla(){
		switch(itemPriceInx){
		case 0 :			 
			return 0.99f;
		case 1 :
			return 2.99f;
		case 2 :
			return 4.99f;
		case 3 :
			return 9.99f;
		case 4 :
			return 29.99f;
		case 5 :
			return 49.99f;		
			
		default:
			return 1000000;			
		}
	}
	
	/**
	 * Each constant supplies its own names and quantities, while getPrice is common to both.
	 */
	enum EnumItemType
	{
		GOLD
		{

			@Override
			public String getName(int index) {
				switch(index)
				{
					case 0:
						return "10,000 Gold";
					case 1:
						return "30,000 Gold";
					case 2:
						return "55,000 Gold";
					case 3:
						return "120,000 Gold";
					case 4:
						return "390,000 Gold";
					case 5:
						return "750,000 Gold";
					default:
						return "";								
				}
			}

			@Override
			public int getItem(int index) {
				switch(index)
				{
					case 0:
						return 10000;
					case 1:
						return 30000;
					case 2:
						return 55000;
					case 3:
						return 120000;
					case 4:
						return 390000;
					case 5:
						return 750000;
					default:
						return 0;								
				}
			}
			
		}
		,SP
		{

			@Override
			public String getName(int index) {
				switch(index)
				{
				case 0:
					return "80 Crystal";
				case 1:
					return "240 Crystal";
				case 2:
					return "440 Crystal";
				case 3:
					return "960 Crystal";
				case 4:
					return "3,120 Crystal";	
				case 5:
					return "6,000 Crystal";
				default:
					return "";								
					
				}
			}

			@Override
			public int getItem(int index) {
				switch(index)
				{
				case 0:
					return 80;
				case 1:
					return 240;
				case 2:
					return 440;
				case 3:
					return 960;
				case 4:
					return 3120;	
				case 5:
					return 6000;
				default:
					return 0;								
					
				}
			}
			
		}
		;
		/**
		 * The price grows with the index from 1 to 50 and matches the dollar tier rounded up, so
		 * 2.99 becomes 3.
		 */
		public int getPrice(int index) {
			switch(index)
			{
				case 0:
					return 1;
				case 1:
					return 3;
				case 2:
					return 5;
				case 3:
					return 10;
				case 4:
					return 30;
				case 5:
					return 50;
				default:
					return 10000000;								
			}
		}
		public abstract int getItem(int index);
		public abstract String getName(int index);
	}
}
