package app.data.dayrecord

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * 任务表（新手每日任务）
 */
@Dao
interface NoviceAwardDayTaskDao {

    /**
     * 任务表（新手每日任务） 观察指定天数模式的任务列表
     */
    @Query("SELECT * FROM novice_award_day_task WHERE day_mode=:dayMode")
    fun observeTasksByDayMode(dayMode: Int): Flow<List<NoviceAwardDayTask>>

    /**
     * 任务表（新手每日任务） 观察指定天数模式下已领取任务的奖励总和 SUM(task_reward)
     */
    @Query("SELECT SUM(task_reward) AS completedTaskReward FROM novice_award_day_task WHERE day_mode=:dayMode AND task_receive=1")
    fun observeCompletedTaskReward(dayMode: Int): Flow<Int>

    /**
     * 将指定天数模式下不晚于 day 的类型1任务进度设为 task_progress_current=1
     */
    @Query("UPDATE novice_award_day_task SET task_progress_current=1 WHERE day_mode=:dayMode AND day<=:day AND task_type=1")
    suspend fun markTasksProgressed(dayMode: Int, day: Int)

    /**
     * 更新任务
     */
    @Update
    suspend fun updateTask(task: NoviceAwardDayTask)
}
