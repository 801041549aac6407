/*
 * Decodes a statistics message from a byte array into a Statistics model: some global fields, then
 * a device statistics table and a volume statistics table. Each table is a column list followed by
 * a row count and the rows. parse moves the shared byteIndex forward through schema, then the
 * device rows, then schemaRemaining, then the volume rows, so that order must match the byte
 * layout. Each table's column type codes become a per-row schema that TableRowBuilder uses to read
 * cells into a TableRow. parse then copies chosen cells of every row into Device and VolumeChain
 * statistics objects.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.builder.AbstractBuilder;
import com.hp.lhn.core.model.Device;
import com.hp.lhn.core.model.ModelObject;
import com.hp.lhn.core.model.VolumeChain;

import java.util.ArrayList;
import java.util.List;

public class StatisticsMessage extends AbstractBuilder<StatisticsMessage.Statistics>{
	
	/**
	 * Model object that parse fills; the constructor registers it as this builder's model object
	 * so schema entries land on it.
	 */
	protected Statistics statistics = new Statistics();
	/**
	 * Global fields read first, in this order; the last entry is the device table's column list,
	 * which has to be read before that table's rows.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("sequenceNumber", Long.class),
			new PropertyMetaInfo("versionNumber", Integer.class),
			new PropertyMetaInfo("time", Long.class),
			new PropertyMetaInfo("storeDeviceStatTableColumns", TableColumnBuilder.class)
			};

	/**
	 * Read only after the device table's rows, because in the bytes the volume table's column list
	 * comes after them.
	 */
	PropertyMetaInfo[] schemaRemaining = {
			new PropertyMetaInfo("storeVolumeStatTableColumns", TableColumnBuilder.class)
			};


	/**
	 * The start index passed here is 0, but parse sets its own starting offset.
	 */
	public StatisticsMessage(byte[] msgBytes) {
		super(msgBytes,0);
		setModelObject(statistics);
	}

	@Override
	public void parse() throws Exception {
		// Offset 0 is skipped; parsing begins at the second byte.
		byteIndex = 1;
		// Extract global fields
		byteIndex = parseSchema(byteIndex, schema); 
		
		// Extract the device stats table rows into Statistics.StoreDeviceStatistics model object.
		if(statistics.getStoreDeviceStatTableColumns().size() > 0) {
			// Reads the row count and rows from the current byteIndex and leaves byteIndex just
			// past the last row, where schemaRemaining expects to start.
			List<TableRow> storeDeviceStatTableRows = parseTableRowInfo(statistics.getStoreDeviceStatTableColumns());
			statistics.setStoreDeviceStatTableRows(storeDeviceStatTableRows);
			for(TableRow storeDeviceStatisticsRow : storeDeviceStatTableRows) {
				// Cells are read by position as longs, so columns 0 to 4 must have type code 4;
				// any other boxed type makes the cast in getCellDataAsLong throw
				// ClassCastException.
				long storeId = storeDeviceStatisticsRow.getCellDataAsLong(0);
				long deviceId = storeDeviceStatisticsRow.getCellDataAsLong(1);
				long len = storeDeviceStatisticsRow.getCellDataAsLong(2);
				long pagesTotal = storeDeviceStatisticsRow.getCellDataAsLong(3);
				long pagesUsed = storeDeviceStatisticsRow.getCellDataAsLong(4);
				// Defaults used when the row has no tiering columns
				long tierNum = -1;
				long autoTieringOps = 1;
				long autoTieringMigrations = 0;
				// Needs at least 14 cells: a 14-cell row reads cells 11, 12 and 13, while a
				// 13-cell row keeps -1, 1 and 0.
				if(storeDeviceStatisticsRow.cells.size() > 13) {
					// Tiering columns are present
					tierNum = storeDeviceStatisticsRow.getCellDataAsLong(11);
					autoTieringOps = storeDeviceStatisticsRow.getCellDataAsLong(12);
					autoTieringMigrations = storeDeviceStatisticsRow.getCellDataAsLong(13);							
				}
				// Create storeDeviceStatistics model object and add it to the list.
				Device.StoreDeviceStatistics storeDeviceStatistics = new Device.StoreDeviceStatistics();
				storeDeviceStatistics.setStoreId(storeId);
				storeDeviceStatistics.setDeviceId(deviceId);
				storeDeviceStatistics.setLen(len);
				storeDeviceStatistics.setPagesTotal(pagesTotal);
				storeDeviceStatistics.setPagesUsed(pagesUsed);
				storeDeviceStatistics.setTierNum(tierNum);
				storeDeviceStatistics.setAutoTieringOps(autoTieringOps);
				storeDeviceStatistics.setAutoTieringMigrations(autoTieringMigrations);
				statistics.addStoreDeviceStatistics(storeDeviceStatistics);	
			}
		}
		// Parse remaining global fields
		byteIndex = parseSchema(byteIndex, schemaRemaining); 
		
		// Extract the volume stats table rows into Statistics.StoreVolumeStatistics model object.
		if(statistics.getStoreVolumeStatTableColumns().size() > 0) {
			List<TableRow> storeVolumeStatTableRows = parseTableRowInfo(statistics.getStoreVolumeStatTableColumns());
			statistics.setStoreVolumeStatTableRows(storeVolumeStatTableRows);
					
			for(TableRow storeVolumeStatisticsRow : storeVolumeStatTableRows) {
				
				long storeId = storeVolumeStatisticsRow.getCellDataAsLong(0);
				long volumeId = storeVolumeStatisticsRow.getCellDataAsLong(1);
				long totalPages = storeVolumeStatisticsRow.getCellDataAsLong(2);			
				long pagesToResync = storeVolumeStatisticsRow.getCellDataAsLong(3);
				
				// validResyncData is a byte; any nonzero value means true
				byte validResyncDataByte = storeVolumeStatisticsRow.getCellDataAsByte(4);
				boolean validResyncData = validResyncDataByte == 0 ? false : true;
				
				// Tier groups start after the five fixed cells and the tier count in cell 5; the
				// index is advanced as each group is read and afterwards points at the optional
				// trailing cell.
				int startColumn = 6;
				
				long numTiers = 0;
				VolumeChain.StoreVolumeStatisticsTierInfo[] storeVolumeStatisticsTierInfos = null;
				long totalNonPhysPages = 0;
				// With five or fewer cells, numTiers stays 0, the tier array stays null and
				// totalNonPhysPages stays 0.
				if(storeVolumeStatisticsRow.cells.size() > 5) {
					// Tier count and tier info columns are present
					numTiers = (long)storeVolumeStatisticsRow.getCellData(5);
					// Each tier occupies four cells following the tier count
					if(numTiers < 0 || numTiers > (storeVolumeStatisticsRow.cells.size() - startColumn) / 4) {
						// The limit is the number of whole four-cell groups after cell 5: a
						// 15-cell row allows (15 - 6) / 4 = 2 tiers. A negative or larger count
						// throws here, before the array is allocated.
						throw new IllegalArgumentException(
								"Invalid number of tiers: " + numTiers + ". number of columns for this row: " + storeVolumeStatisticsRow.cells.size());
					}
					storeVolumeStatisticsTierInfos = new VolumeChain.StoreVolumeStatisticsTierInfo[(int)numTiers];
					// Groups are stored from the last slot down: with numTiers 2, cells 6 to 9 go
					// to index 1 and cells 10 to 13 go to index 0.
					for(int i=(int)numTiers-1; i>=0; i--) {
						long pages = storeVolumeStatisticsRow.getCellDataAsLong(startColumn++);
						long reads = storeVolumeStatisticsRow.getCellDataAsLong(startColumn++);
						long writes = storeVolumeStatisticsRow.getCellDataAsLong(startColumn++);
						long migrations = storeVolumeStatisticsRow.getCellDataAsLong(startColumn++);
						
						VolumeChain.StoreVolumeStatisticsTierInfo storeVolumeStatisticsTierInfo = new VolumeChain.StoreVolumeStatisticsTierInfo();
						storeVolumeStatisticsTierInfo.setPages(pages);
						storeVolumeStatisticsTierInfo.setReads(reads);
						storeVolumeStatisticsTierInfo.setWrites(writes);
						storeVolumeStatisticsTierInfo.setMigrations(migrations);
						storeVolumeStatisticsTierInfos[i] = storeVolumeStatisticsTierInfo;
					}
					// The cell after the tier info, if any, is totalNonPhysPages
					if(storeVolumeStatisticsRow.cells.size() > startColumn) {
						// With 2 tiers startColumn ends at 14, so a 15-cell row supplies cell 14
						// here and a 14-cell row leaves 0.
						totalNonPhysPages = storeVolumeStatisticsRow.getCellDataAsLong(startColumn);
					}	
				}
				
				// Create storeVolumeStatistics model object and add it to the list.
				VolumeChain.StoreVolumeStatistics storeVolumeStatistics = new VolumeChain.StoreVolumeStatistics();
				storeVolumeStatistics.setStoreId(storeId);
				storeVolumeStatistics.setVolumeId(volumeId);
				storeVolumeStatistics.setTotalPages(totalPages);
				storeVolumeStatistics.setPagesToResync(pagesToResync);
				storeVolumeStatistics.setValidResyncData(validResyncData);
				storeVolumeStatistics.setNumTiers(numTiers);	
				storeVolumeStatistics.setStoreVolumeStatisticsTierInfos(storeVolumeStatisticsTierInfos);
				storeVolumeStatistics.setTotalNonPhysPages(totalNonPhysPages);
				statistics.addStoreVolumeStatistics(storeVolumeStatistics);	
				
			}
		}		
		System.out.println("\n");
		List<TableRow> storeDeviceStatTableRows = statistics.getStoreDeviceStatTableRows();
		for(int i=0; i<storeDeviceStatTableRows.size();i++) {
			TableRow tblRow = storeDeviceStatTableRows.get(i);
		}
		System.out.println("\n\n");
		List<TableRow> storeVolumeStatTableRows = statistics.getStoreVolumeStatTableRows();
		for(int i=0; i<storeVolumeStatTableRows.size();i++) {
			TableRow tblRow = storeVolumeStatTableRows.get(i);
		}
		System.out.println("\n");
		


	}

    

    /**
     * Turns a table's column list into a row schema with one entry per column, in the same order.
     * Every entry is named data, matching TableRow.setData, which appends, so cell i holds column
     * i. Type codes 0 to 4 map to String, Byte, Short, Integer and Long; any other code trips the
     * assertion when assertions are enabled.
     */
    private PropertyMetaInfo[] getTableRowSchema(List<TableColumn> tableColumn) {
    	
    	List<PropertyMetaInfo> tmpSchema = new ArrayList<PropertyMetaInfo>();
    	for(TableColumn col : tableColumn) {
    		Class<?> clazz = null;
			switch(col.type) {
			case 0: clazz = String.class; break;	
			case 1: clazz = Byte.class; break;	
			case 2: clazz = Short.class; break;	
			case 3: clazz = Integer.class; break;	
			case 4: clazz = Long.class; break;	
			default: assert false: "Unsupported column type = " + col.type;
			}
			PropertyMetaInfo schemaEntry = new PropertyMetaInfo("data", clazz);
			tmpSchema.add(schemaEntry);
    	}
    	return tmpSchema.toArray(new PropertyMetaInfo[0]);
	}

	/**
	 * Reads a 4-byte row count at byteIndex, then that many rows back to back, each parsed by a
	 * new TableRowBuilder that starts where the previous row ended. It moves the shared byteIndex
	 * field, so it must be called exactly at the start of a table's row block. A count of zero
	 * returns an empty list and uses only the four count bytes.
	 */
	private List<TableRow> parseTableRowInfo(List<TableColumn> tableColumn) throws Exception {
    	
		PropertyMetaInfo[] rowSchema = getTableRowSchema(tableColumn);
		
		// Row count is a 4-byte int
		byte[] numInstancesAsBytes = new byte[ByteConverter.INT_BYTES];
		System.arraycopy(this.msgBytes, byteIndex, numInstancesAsBytes, 0, ByteConverter.INT_BYTES);
		int numInstances = ByteConverter.convertBytesToInt(numInstancesAsBytes);
		byteIndex += ByteConverter.INT_BYTES;
		List<TableRow> instances = new ArrayList<TableRow>();
		for(int i=0; i<numInstances; i++) {
			AbstractBuilder<?> builder = new TableRowBuilder(this.msgBytes, byteIndex, rowSchema);		
			try{
				builder.parse();
			} catch(Exception x) {
				// The failure is printed and rethrown, so parsing stops at the first bad row.
				x.printStackTrace();
				throw x;
			}
			TableRow tblRow = (TableRow) builder.getModelObject();
			instances.add(tblRow);
			// String cells make row lengths vary, so the next row's start comes from the builder
			// and not from a fixed stride.
			byteIndex = builder.getNextByteIndex();
		}
		return instances;
	}
	
	
/*****************************************************************************
 * Model objects.
 *****************************************************************************/

	public static class Statistics extends ModelObject{
	   
	    private long sequenceNumber;
	    private int versionNumber;
	    private long time;
	    
	    /**
	     * Column and row lists start empty; if a column list is never filled, parse skips that
	     * table's rows. The setters replace the lists instead of merging into them.
	     */
	    private List<TableColumn> storeDeviceStatTableColumns = new ArrayList<TableColumn>();
	    private List<TableRow> storeDeviceStatTableRows = new ArrayList<TableRow>();
	    private List<TableColumn> storeVolumeStatTableColumns = new ArrayList<TableColumn>();
	    private List<TableRow> storeVolumeStatTableRows = new ArrayList<TableRow>();
	    
		/**
		 * Per-row results built by parse; the add methods append, so parsing again into the same
		 * object adds duplicate entries.
		 */
		private List<VolumeChain.StoreVolumeStatistics> StoreVolumeStatistics = new ArrayList<VolumeChain.StoreVolumeStatistics>();
		private List<Device.StoreDeviceStatistics> StoreDeviceStatistics = new ArrayList<Device.StoreDeviceStatistics>();
		
		public long getSequenceNumber() {
			return sequenceNumber;
		}
		public void setSequenceNumber(long sequenceNumber) {
			this.sequenceNumber = sequenceNumber;
		}
		public int getVersionNumber() {
			return versionNumber;
		}
		public void setVersionNumber(int versionNumber) {
			this.versionNumber = versionNumber;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
	    public List<TableColumn> getStoreDeviceStatTableColumns() {
			return storeDeviceStatTableColumns;
		}
		public void setStoreDeviceStatTableColumns(
				List<TableColumn> tableInfo) {
			this.storeDeviceStatTableColumns = tableInfo;
		}
		public List<TableRow> getStoreDeviceStatTableRows() {
			return storeDeviceStatTableRows;
		}
		public void setStoreDeviceStatTableRows(List<TableRow> tableRows) {
			this.storeDeviceStatTableRows = tableRows;
		}
		public List<TableColumn> getStoreVolumeStatTableColumns() {
			return storeVolumeStatTableColumns;
		}
		public void setStoreVolumeStatTableColumns(
				List<TableColumn> storeVolumeStatTableColumns) {
			this.storeVolumeStatTableColumns = storeVolumeStatTableColumns;
		}
		public List<TableRow> getStoreVolumeStatTableRows() {
			return storeVolumeStatTableRows;
		}
		public void setStoreVolumeStatTableRows(List<TableRow> storeVolumeStatTableRows) {
			this.storeVolumeStatTableRows = storeVolumeStatTableRows;
		}
		public List<VolumeChain.StoreVolumeStatistics> getStoreVolumeStatistics() {
			return StoreVolumeStatistics;
		}
		public void setStoreVolumeStatistics(List<VolumeChain.StoreVolumeStatistics> storeVolumeStatistics) {
			StoreVolumeStatistics = storeVolumeStatistics;
		}
		public void addStoreVolumeStatistics(VolumeChain.StoreVolumeStatistics storeVolumeStatistics) {
			StoreVolumeStatistics.add(storeVolumeStatistics);
		}
		public List<Device.StoreDeviceStatistics> getStoreDeviceStatistics() {
			return StoreDeviceStatistics;
		}
		public void setStoreDeviceStatistics(
				List<Device.StoreDeviceStatistics> storeDeviceStatistics) {
			StoreDeviceStatistics = storeDeviceStatistics;
		}
		public void addStoreDeviceStatistics(
				Device.StoreDeviceStatistics storeDeviceStatistics) {
			StoreDeviceStatistics.add(storeDeviceStatistics);
		}
	    
	}
	
	/**
	 * Reads one column definition: a name string followed by a one-byte type code that
	 * getTableRowSchema maps to a cell type.
	 */
	public static class TableColumnBuilder extends AbstractBuilder<TableColumn> {

		protected TableColumn column = new TableColumn();


		PropertyMetaInfo[] schema = {
				new PropertyMetaInfo("name", String.class),
				new PropertyMetaInfo("type", Byte.class)
				};

		public TableColumnBuilder(byte[] msgBytes, int byteIndex) {
			super(msgBytes, byteIndex);
			setModelObject(column);
		}


		@Override
		public void parse() throws Exception {
			byteIndex = super.parseSchema(byteIndex, schema);
		}

	}	


	public static class TableColumn extends ModelObject {

		private String name;
		private byte type;
		@Override
		public String getName() {
			return name;
		}
		@Override
		public void setName(String name) {
			this.name = name;
		}
		public byte getType() {
			return type;
		}
		public void setType(byte type) {
			this.type = type;
		}
	}
	
	/**
	 * Parses one table row using a schema built from that table's columns and passed in per
	 * instance, instead of a fixed schema like the other builders have.
	 */
	public class TableRowBuilder extends AbstractBuilder<TableRow> {

		protected TableRow row = new TableRow();
		PropertyMetaInfo[] schema = null;
		
		public TableRowBuilder(byte[] msgBytes, int byteIndex, PropertyMetaInfo[] rowSchema) {
			super(msgBytes, byteIndex);
			schema = rowSchema;
			setModelObject(row);
		}

		@Override
		public void parse() throws Exception {
			byteIndex = super.parseSchema(byteIndex, schema);
		}
	}	


	public static class TableRow extends ModelObject {
		
		
		/**
		 * Cell values in column order, each boxed as the class chosen for its column.
		 */
		private List<Object> cells = new ArrayList<Object>();
		public void setData(Object data) {
			cells.add(data);
		}

		
		/**
		 * Throws IllegalArgumentException for an index outside 0 to size-1, and the message gives
		 * both the index and the row's cell count.
		 */
		public Object getCellData(int column) {
			if(column >=0 && column < cells.size()) {
				return cells.get(column);
			}
			else {
				throw new IllegalArgumentException(
						"Invalid column number: " + column + ". number of columns for this row: " + cells.size());
			}
		}
		
		
		/**
		 * Casts to Long, so the column must have type code 4; a Byte, Short or Integer cell throws
		 * ClassCastException.
		 */
		public long getCellDataAsLong(int column) {
			return (Long)getCellData(column);
		}
		/**
		 * Needs a column with type code 1; parse uses it for the validResyncData flag.
		 */
		public byte getCellDataAsByte(int column) {
			return (Byte)getCellData(column);
		}

	}	
	
	
	
}
