package com.tortavio.tv.config.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.Objects;

/**
 * Change stamps of the ad content of the recommend, KTV and VIP zone pages, as
 * /app/common/checkadsensechange returns them. ConfigManager keeps the last one in ObjectBox and
 * merges each new answer with update, which flags the pages whose stamp changed so they reload.
 */
@Entity
public class AdChangeModel {

    @Id
    public long id;
    public String recommend;
    public String ktv;
    public String vipzone;

    @Transient
    private boolean isNeedUpdateRecommend;
    @Transient
    private boolean isNeedUpdateKtv;
    @Transient
    private boolean isNeedUpdateVipzone;

    public AdChangeModel() {
    }

    /**
     * Takes over the stamps of a newer answer. A page whose stamp differs from the one held is
     * flagged for reload; the flag stays set until the page clears it.
     */
    public void update(AdChangeModel other) {
        if (other == null) {
            return;
        }
        if (!Objects.equals(recommend, other.recommend)) {
            isNeedUpdateRecommend = true;
        }
        if (!Objects.equals(ktv, other.ktv)) {
            isNeedUpdateKtv = true;
        }
        if (!Objects.equals(vipzone, other.vipzone)) {
            isNeedUpdateVipzone = true;
        }
        recommend = other.recommend;
        ktv = other.ktv;
        vipzone = other.vipzone;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getKtv() {
        return ktv;
    }

    public void setKtv(String ktv) {
        this.ktv = ktv;
    }

    public String getVipzone() {
        return vipzone;
    }

    public void setVipzone(String vipzone) {
        this.vipzone = vipzone;
    }

    public boolean isNeedUpdateRecommend() {
        return isNeedUpdateRecommend;
    }

    public void setNeedUpdateRecommend(boolean needUpdateRecommend) {
        isNeedUpdateRecommend = needUpdateRecommend;
    }

    public boolean isNeedUpdateKtv() {
        return isNeedUpdateKtv;
    }

    public void setNeedUpdateKtv(boolean needUpdateKtv) {
        isNeedUpdateKtv = needUpdateKtv;
    }

    public boolean isNeedUpdateVipzone() {
        return isNeedUpdateVipzone;
    }

    public void setNeedUpdateVipzone(boolean needUpdateVipzone) {
        isNeedUpdateVipzone = needUpdateVipzone;
    }
}
