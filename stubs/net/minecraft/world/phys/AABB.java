// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(Vec3 a, Vec3 b) {
        f_82288_ = Math.min(a.f_82479_, b.f_82479_);
        f_82289_ = Math.min(a.f_82480_, b.f_82480_);
        f_82290_ = Math.min(a.f_82481_, b.f_82481_);
        f_82291_ = Math.max(a.f_82479_, b.f_82479_);
        f_82292_ = Math.max(a.f_82480_, b.f_82480_);
        f_82293_ = Math.max(a.f_82481_, b.f_82481_);
    }

    public AABB m_82400_(double d) {
        return new AABB(new Vec3(f_82288_ - d, f_82289_ - d, f_82290_ - d), new Vec3(f_82291_ + d, f_82292_ + d, f_82293_ + d));
    }

    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_
                && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }

    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    public boolean intersects(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }
}
