/*
 * Gson-mapped list of online users whose doExtra() rewrites every entry after parsing. The city
 * code becomes a region name looked up through RegionDao, and the avatar is passed through
 * ImageUrlUtils.toUrl240.
 */
package com.belranix.shengsheng.forum.model;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.RegionDao;
import com.belranix.shengsheng.cod.model.RegionInfo;
import com.belranix.shengsheng.http.HostConfig;

import java.util.List;

public class ForumBaseOnlineList extends HostConfig {
	@SerializedName("list")
	public List<ForumBaseOnlineInfo> list; // 用户列表
	@SerializedName("online_count")
	public String onlineCount; // 在线人数
	@SerializedName("show_time")
	public String showTime; // 描述 

	@Override
	public void doExtra() {
		for (ForumBaseOnlineInfo info : list) {
			info.city = getRealCity(info.city);
			info.avatar = ImageUrlUtils.toUrl240(info.avatar);
		}
	}

	/**
	 * Expects city as "provinceId,regionId". For "11,1101" the children of 11 are loaded and the
	 * name of the child with id 1101 is returned. An empty value, fewer than two parts, or no
	 * matching child yields the fixed placeholder text.
	 */
	private String getRealCity(String city) {
		if (StringUtils.isEmpty(city)) return "也许来自火星";
		
		RegionDao regionDao = new RegionDao(XjbApplication.getInstance());
		String[] citys = city.split(",");
		if (citys.length < 2) return "也许来自火星";
		String provinceId = citys[0];
		String regionId = citys[1];
		List<RegionInfo> list = regionDao.getChildRegions(provinceId);
		int position = getCurrentItemById(regionId, list);
		// The null check can follow the lookup because getCurrentItemById accepts a null list and
		// returns 0. A position equal to the size means no child matched.
		if (list == null || position >= list.size()) return "也许来自火星";
		return list.get(position).getRegionName();
	}

	/**
	 * 通过地址的id，获取当前地址在地址列表中的位置
	 * 
	 * @param regionId 地址的id
	 * @param list 地址列表
	 * @return 地址在列表中的位置
	 */
	private int getCurrentItemById(String regionId, List<RegionInfo> list) {
		// Counts up past each non-matching item, so the result is the index of the first match or
		// list.size() when nothing matches. It is 0 when regionId is empty or list is null.
		int position = 0;
		if (StringUtils.isNotEmpty(regionId) && list != null) {
			for (RegionInfo item : list) {
				if (regionId.equals(item.getId())) {
					break;
				} else {
					position++;
				}
			}
		}
		return position;
	}
}
