package com.hp.lhn.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;

/**
 * Extends RollingFileAppender in order to override rollOver() methods that renames old files
 * This is to rename files that has other properties in the name.
 * 
 */

public class LHNRollingFileAppender extends RollingFileAppender {

	// The new rollover behavior requires additional properties
	private String fileNamePrefix;
	private String fileNameConnector;
	private String fileNameSuffix;
	
	public LHNRollingFileAppender (Layout layout, String filename, String fNamePrefix, String fNameConnector, String fNameSuffix)
         throws IOException {
		// log4j opens the file here in append mode. An IOException means the file could not be
		// opened.
		super(layout, filename);
		fileNamePrefix = fNamePrefix;
		fileNameConnector = fNameConnector;
		fileNameSuffix = fNameSuffix;
	}
	
	public void rollOver () {
		// The base class first shifts fileName.i to fileName.i+1 and moves the live file to
		// fileName.1. The code below moves those into the prefixed names.
		super.rollOver ();
		
		boolean renameSucceeded = true;
		
		// With no backups the base class only truncates, and nothing is renamed.
		if(maxBackupIndex > 0) {
		      File file = new File (fileNamePrefix + fileNameConnector + maxBackupIndex + fileNameSuffix);
		      if(file.exists())
		    	  renameSucceeded = file.delete();
		      
		      if (renameSucceeded) {
		        // With maxBackupIndex 4, i runs 3, 2, 1. Each CommLog_i moves to CommLog_i+1, then
		        // fileName.i takes CommLog_i. The loop stops at the first failed rename. The max
		        // keeps index 1 in the loop when maxBackupIndex is 1.
		        for (int i = Math.max(maxBackupIndex - 1, 1); i >= 1 && renameSucceeded; i--) {
		          file = new File(fileNamePrefix + fileNameConnector + i + fileNameSuffix);
		          if(file.exists()) {
		            File target = new File(fileNamePrefix + fileNameConnector + (i + 1) + fileNameSuffix);
		            LogLog.debug("Renaming file " + file +" to "+ target);
		            renameSucceeded = file.renameTo(target);
		            // fileName is the full log path, so these standard backups sit beside the live
		            // file and may be in another directory than the prefixed ones.
		            file = new File(fileName + "." + i );
		            if (file.exists()) {
		              target = new File(fileNamePrefix + fileNameConnector + i + fileNameSuffix);
		              LogLog.debug("Renaming file " + file +" to "+ target);
		              renameSucceeded = file.renameTo(target);
		            }
		          }
		          else {
		        	  // No prefixed backup with this index yet: rename the standard
		        	  // backup fileName.i, if present, to the prefixed name for index i
		        	  file = new File (fileName + "." + i);
		        	  if (file.exists()) {
		        		  File target = new File(fileNamePrefix + fileNameConnector + i + fileNameSuffix);
		        		  LogLog.debug("Renaming file " + file +" to "+ target);
		        		  renameSucceeded = file.renameTo(target);
		        	  }
		          }
		        }
		      }
		}
	}
}
