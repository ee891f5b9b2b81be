/*
 * Reports an error to Umeng once when two calls to statistic() are more than a second apart, and
 * stays silent after that until reset().
 */
package com.tortavio.tv.common.log;

import com.tortavio.tv.common.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class TimeOutStatistics{

	public  TimeOutStatistics(String msg){
		this.msg = msg;
	}

	private boolean isReport = false;
	// 上次调用statistic的时间，-1表示尚未调用；两次调用间隔超过1秒则上报一次
	private long lastUpdateTime = -1;
	private String msg;
	private long time = 0;

	
	public void statistic() {
		if (isReport)
			return;
		// The first call only records the time.
		if (lastUpdateTime > 0)
			time = System.currentTimeMillis() - lastUpdateTime;
	
		// For example, calls at 0 and 1500 ms report "msg:1500".
		if (time > 1 * 1000) {
			MobclickAgent.reportError(BaseApplication.getApplication(), msg+":"+time);
			isReport = true;
		} 
		lastUpdateTime = System.currentTimeMillis();
	
	}

	public void reset(){
		isReport = false;
		lastUpdateTime = -1;
		time = 0;
	}
}
