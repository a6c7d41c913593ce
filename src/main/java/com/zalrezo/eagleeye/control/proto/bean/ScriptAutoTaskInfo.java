package com.zalrezo.eagleeye.control.proto.bean;

import java.util.List;

/**
 * A script task from the PC's Task_Req: its id, the loops to run, the trigger time in ms (0 for now)
 * and, for a timed task, the script names.
 */
public class ScriptAutoTaskInfo {
    public String taskId;
    public int loops;
    public long timing;
    public List<String> scriptName;
}
