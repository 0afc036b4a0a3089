package app.wallet

import Jee4Jee885e.A963llllAl0_2

// Orders entries by the numeric last segment of their task flag.
class AdListComparator : Comparator<AdSlotRequest?> {
    override fun compare(o1: AdSlotRequest?, o2: AdSlotRequest?): Int {
        val flag1 = o1?.rewardTask?.taskFlag?.split(A963llllAl0_2.A114tt3ttAt("", ""))?.last()?.toInt()
        val flag2 = o2?.rewardTask?.taskFlag?.split(A963llllAl0_2.A114tt3ttAt("", ""))?.last()?.toInt()
        return compareValues(flag1, flag2)
    }
}
