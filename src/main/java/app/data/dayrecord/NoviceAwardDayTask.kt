package app.data.dayrecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 任务表（新手每日任务）
 */
@Entity(tableName = "novice_award_day_task")
data class NoviceAwardDayTask(
    /**
     * 数据库ID（自增主键）
     */
    @PrimaryKey(
        autoGenerate = true
    ) val id: Int,
    /**
     * 天数
     */
    @ColumnInfo(name = "day") val day: Int,
    /**
     * 天数模式
     */
    @ColumnInfo(name = "day_mode") val dayMode: Int,
    /**
     * 锁定状态
     */
    @ColumnInfo(name = "lock_status") val lockStatus: Boolean,
    /**
     * 任务类型
     */
    @ColumnInfo(name = "task_type") val taskType: Int,
    /**
     * 任务名称
     */
    @ColumnInfo(name = "task_name") val taskName: String,
    /**
     * 任务进度总值
     */
    @ColumnInfo(name = "task_progress_total") val taskProgressTotal: Int,
    /**
     * 任务当前进度值
     */
    @ColumnInfo(name = "task_progress_current") var taskProgressCurrent: Int,
    /**
     * 任务领取状态 true：已领取
     */
    @ColumnInfo(name = "task_receive") var taskReceive: Boolean,
    /**
     * 任务奖励
     */
    @ColumnInfo(name = "task_reward") val taskReward: Int
)
