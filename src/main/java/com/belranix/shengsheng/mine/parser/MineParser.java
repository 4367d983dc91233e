package com.belranix.shengsheng.mine.parser;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.TaskInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsers of the growth-centre responses.
 */
public class MineParser {

    /**
     * 解析成长任务列表
     * The info is a list of groups {title, task_list}; each group gives a TITLE row, each task an
     * ITEM_VIEW row, and a task's more_task list a MORE_VIEW row right after it.
     *
     * @param response 响应数据模型
     * @throws org.json.JSONException
     */
    public static void parseTaskList(ResponseModel response) throws JSONException {
        JSONArray groups = response.getDataArray();
        List<TaskInfo> list = new ArrayList<TaskInfo>();
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                TaskInfo title = new TaskInfo(TaskInfo.TITLE);
                title.setTitle(group.optString("title"));
                list.add(title);

                JSONArray tasks = group.optJSONArray("task_list");
                if (tasks == null) {
                    continue;
                }
                for (int j = 0; j < tasks.length(); j++) {
                    JSONObject object = tasks.optJSONObject(j);
                    if (object == null) {
                        continue;
                    }
                    list.add(parseTask(object, TaskInfo.ITEM_VIEW));
                    JSONArray more = object.optJSONArray("more_task");
                    if (more != null && more.length() > 0) {
                        List<TaskInfo> moreTasks = new ArrayList<TaskInfo>();
                        for (int k = 0; k < more.length(); k++) {
                            JSONObject moreObject = more.optJSONObject(k);
                            if (moreObject != null) {
                                moreTasks.add(parseTask(moreObject, TaskInfo.ITEM_VIEW));
                            }
                        }
                        TaskInfo moreRow = new TaskInfo(TaskInfo.MORE_VIEW);
                        moreRow.setMoreTask(moreTasks);
                        list.add(moreRow);
                    }
                }
            }
        }
        response.setResponseObject(list);
    }

    private static TaskInfo parseTask(JSONObject object, int viewType) {
        TaskInfo info = new TaskInfo(viewType);
        info.setId(object.optString("id"));
        info.setTitle(object.optString("title"));
        info.setType(object.optInt("type"));
        info.setTqcoin(object.optInt("tqcoin"));
        info.setExperience(object.optInt("experience"));
        info.setComplete_status(object.optInt("complete_status"));
        info.setDay_count(object.optInt("day_count"));
        info.setFinish_day_count(object.optInt("finish_day_count"));
        info.setRelaction(object.optString("relaction"));
        return info;
    }
}
