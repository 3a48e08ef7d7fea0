/*
 * Tracks live BaseActivity instances in three structures: a stack in push order, a map from class
 * name to the latest instance of that class, and flow lists grouped by getFlowName(). push() adds
 * to all three, and clearActivity() removes from all three. The pop methods go through
 * clearActivity() and then finish the activity, while the flow methods finish a range of a flow
 * through finishBase(). One instance is created on the first shareInstance() call and reused after
 * that.
 */
package cn.ixnenia.Redesign.Manager;

import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * 堆栈管理者
 */
public class ActivityManager {

	private static ActivityManager instance = null;
	private final Stack<BaseActivity> stack = new Stack<BaseActivity>();
	/**
	 * Keyed by getClass().getName(); a later push of the same class replaces the earlier instance
	 * here.
	 */
	private final HashMap<String, BaseActivity> activityMap = new HashMap<String, BaseActivity>();
    /**
     * Flow name to its members in push order; activities with an empty flow name are never added.
     */
    private final HashMap<String , ArrayList<BaseActivity>> flowMap = new HashMap<>();

	private ActivityManager() {
	}

	public static ActivityManager shareInstance() {

		if (instance == null) {
			instance = new ActivityManager();
		}

		return instance;
	}

	/**
	 * 移除堆栈顶元素
	 */
	public void pop() {

		// Stack.pop() takes the entry off first, and pop(activity) then clears it from the map and
		// the flow and finishes it.
		if (!stack.isEmpty()) {
			BaseActivity activity = stack.pop();
			pop(activity);
		}
	}

	/**
	 * 元素入栈
	 *
	 * @param activity
	 */
	public void push(BaseActivity activity) {

		// Null or finishing activities are ignored. The same instance pushed twice appears twice
		// on the stack and in its flow.
		if (activity == null || (activity != null && activity.isFinishing())) {
			return;
		}

		stack.push(activity);
		activityMap.put(activity.getClass().getName(), activity);
        pushFlow(activity);
	}

    /**
     * 元素加入流程
     *
     * @param activity
     */
    public void pushFlow(BaseActivity activity) {
        if (StringUtil.isNotEmpty(activity.getFlowName())) {
            ArrayList<BaseActivity> flowArray = flowMap.get(activity.getFlowName());
            if (flowArray == null) {
                flowArray = new ArrayList<>();
                // The list for a flow is created on its first member.
                flowMap.put(activity.getFlowName(), flowArray);
            }
            flowArray.add(activity);
        }
    }

    /**
     * 从流程中移除元素
     *
     * @param activity
     */
    public void deleteFlow(BaseActivity activity) {
        if (StringUtil.isNotEmpty(activity.getFlowName())) {
            ArrayList<BaseActivity> flowArray = flowMap.get(activity.getFlowName());
            if (flowArray != null) {
                // ArrayList.remove takes out only the first matching entry.
                flowArray.remove(activity);
            }
        }
    }

    /**
     * 清空流程
     */
    public void clearFlow(boolean finish, String flowName) {
        ArrayList<BaseActivity> flowArray = flowMap.get(flowName);
        if (flowArray != null) {
            // When finish is false, the members are forgotten without being finished.
            if (!finish) {

                flowArray.clear();

            } else {
                // The members are finished from last to first, and the loop ends only when each
                // finishBase() call takes that entry out of flowArray.
                while (flowArray.size() > 0) {
                    BaseActivity activity = flowArray.get(flowArray.size() - 1);
                    if (activity != null) {
                        activity.finishBase();
                    }
                }
                flowArray.clear();
            }
        }
    }

    /**
     * 清空流程，全部
     */
    public void clearFlow(String flowName) {

        clearFlow(true, flowName);

    }

    /**
     * 清空流程
     *
     * @param index 从index+1开始
     */
    public void popFlow(String flowName, int index) {
        ArrayList<BaseActivity> flowArray = flowMap.get(flowName);
        if (flowArray != null && flowArray.size() > 0) {
            // The loop runs over a copy, so changes made to flowArray while activities finish do
            // not disturb it.
            ArrayList<BaseActivity> temFlowArray = new ArrayList<>();
            for (BaseActivity activity : flowArray) {
                temFlowArray.add(activity);
            }
            // Example with flow [A, B, C]: index 0 finishes B and C and keeps A, index -1 finishes
            // all three, and index 2 or more finishes nothing.
            if (index + 1 >= 0 && index + 1 < temFlowArray.size()) {
                for (int i = index + 1; i < temFlowArray.size(); i++) {
                    BaseActivity activity = temFlowArray.get(i);
                    if (activity != null) {
                        activity.finishBase();
                    }
                }
            }
        }
    }

    /**
     * 清空流程
     */
    public void popFlow(String flowName, Class<? extends BaseActivity> data) {
        ArrayList<BaseActivity> flowArray = flowMap.get(flowName);
        if (flowArray != null && flowArray.size() > 0) {
            int index = -1;
            for (int i = 0; i < flowArray.size(); i++) {
                BaseActivity flowActivity = flowArray.get(i);
                // Class names are compared without case, and the first match becomes the anchor;
                // everything pushed after it is finished.
                if (flowActivity.getClass().getName().equalsIgnoreCase(data.getName())) {
                    index = i;
                    break;
                }
            }
            if(index != -1){
                popFlow(flowName, index);
            }
        }
    }

    /**
     * 获取堆栈顶元素(不移除)
     */
	public BaseActivity peek() {

		if (!stack.isEmpty()) {
			BaseActivity activity = stack.peek();
			// Null or finishing entries on top are dropped through pop() until a live activity or
			// an empty stack remains.
			while (activity == null || activity.isFinishing()) {
				// 从堆栈移除元素
				pop();

				if (stack.isEmpty()) {
					return null;
				} else {
					activity = stack.peek();
				}
			}
			return activity;
		}
		return null;
	}

    /**
     * 获取堆栈顶元素(不移除)
     */
    public BaseActivity peekDoesntMatterFinish() {

        if (!stack.isEmpty()) {
            BaseActivity activity = stack.peek();
            // Only null entries are skipped here, so a finishing activity can be returned.
            while (activity == null ) {
                // 从堆栈移除元素
                pop();

                if (stack.isEmpty()) {
                    return null;
                } else {
                    activity = stack.peek();
                }
            }
            return activity;
        }
        return null;
    }

    /**
	 * 按照activity指定的名称删除activity后退出
	 *
	 * @param activityName 指定的activity名称
	 */
	public void pop(String activityName) {

		// This resolves to the latest instance of that class name; an unknown name gives null, and
		// pop(null) does nothing.
		BaseActivity activity = activityMap.get(activityName);
		pop(activity);
	}

	/**
	 * 移除指定activity后退出
	 *
	 * @param activity
	 */
	public void pop(BaseActivity activity) {

		if (activity != null) {
			clearActivity(activity);

			// The activity is cleared from all structures before finish(), and finish() is skipped
			// if it is already finishing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 按照activity指定的名称获取activity但不移除
	 *
	 * @param activityName 指定的activity名称
	 */
	public BaseActivity peek(String activityName) {
		return activityMap.get(activityName);
	}

    /**
     * 按照activity class获取activity但不移除
     * @param data   activity class
     */
    public <T extends BaseActivity> T peekClass(Class<T> data){
        // The map key is the runtime class name, so the stored value has class T.
        return (T)peek(data.getName());
    }


	/**
	 * 清除activity 从堆栈和map中移除
	 *
	 * @param activity
	 */
	public void clearActivity(BaseActivity activity) {
		stack.remove(activity);
		String name = activity.getClass().getName();
		// Example: with stack [A1, B, A2] and the map entry for A pointing to A2, clearing A2
		// remaps A to A1; clearing A1 leaves the map entry unchanged.
		if (activityMap.get(name) == activity) {
			activityMap.remove(name);
			for (int i = stack.size() - 1; i >= 0; i--) {
				BaseActivity other = stack.get(i);
				if (other != null && other.getClass().getName().equals(name)) {
					activityMap.put(name, other);
					break;
				}
			}
		}
        deleteFlow(activity);
	}

	/**
	 * 结束所有activity
	 */
	public void finishActivity() {

		// Each stacked activity is finished from the top down, and clear() then drops any leftover
		// map and flow entries.
		while (!stack.isEmpty()) {
			BaseActivity bactivity = stack.pop();
			pop(bactivity);
		}

        clear();
	}

    /**
     * 清空map
     */
    public void clear() {
        stack.clear();
        activityMap.clear();
        flowMap.clear();
    }

}
