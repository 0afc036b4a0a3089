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
    ) @JvmField val id: Int,
    /**
     * 天数
     */
    @ColumnInfo(name = "day") @JvmField val day: Int,
    /**
     * 天数模式
     */
    @ColumnInfo(name = "day_mode") @JvmField val dayMode: Int,
    /**
     * 锁定状态
     */
    @ColumnInfo(name = "lock_status") @JvmField val lockStatus: Boolean,
    /**
     * 任务类型
     */
    @ColumnInfo(name = "task_type") @JvmField val taskType: Int,
    /**
     * 任务名称
     */
    @ColumnInfo(name = "task_name") @JvmField val taskName: String,
    /**
     * 任务进度总值
     */
    @ColumnInfo(name = "task_progress_total") @JvmField val taskProgressTotal: Int,
    /**
     * 任务当前进度值
     */
    @ColumnInfo(name = "task_progress_current") @JvmField var taskProgressCurrent: Int,
    /**
     * 任务领取状态 true：已领取
     */
    @ColumnInfo(name = "task_receive") @JvmField var taskReceive: Boolean,
    /**
     * 任务奖励
     */
    @ColumnInfo(name = "task_reward") @JvmField val taskReward: Int
)
