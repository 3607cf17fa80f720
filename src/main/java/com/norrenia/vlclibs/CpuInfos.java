/*
 * Reduces the device's primary ABI to x86 or armeabi, which LoadDialog uses to name the library
 * archive.
 */
package com.norrenia.vlclibs;

import android.os.Build;

/**
 * 查询Cpu型号信息
 * */
public class CpuInfos {

	static public String getCpuString() {
		String cpuString = "";

		if (Build.CPU_ABI.equalsIgnoreCase("x86")) 
		{
			cpuString = "x86";
		} 
		else if (Build.CPU_ABI.equalsIgnoreCase("armeabi")) 
		{
			cpuString = "armeabi";
		}
		else
		{
			// Any other ABI, such as armeabi-v7a, also maps to armeabi.
			cpuString = "armeabi";
		}
		return cpuString;
	}

}
