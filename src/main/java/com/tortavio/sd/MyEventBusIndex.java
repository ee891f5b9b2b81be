/*
 * Maps each subscriber class to a prebuilt list of its EventBus handler methods. When this index
 * is given to an EventBus, registering a listed class can skip scanning that class by reflection.
 * A static initializer fills one shared map through putIndex, and getSubscriberInfo only reads it
 * afterwards. Every entry names the handler "onEventAction", tells its overloads apart by event
 * parameter type, and asks for delivery on the Android main thread. The library resolves each name
 * and type pair with getDeclaredMethod, so a renamed handler or a changed parameter type makes
 * registering that class fail with an EventBusException.
 */
package com.tortavio.sd;

import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.third.dalsaria.DalsaRiaLoginEvent;
import com.tortavio.tv.module.account.event.AccountBoundEvent;
import com.tortavio.tv.module.account.event.CancelPayEvent;
import com.tortavio.tv.module.account.event.ClearHistoryEvent;
import com.tortavio.tv.module.account.event.CloseEvent;
import com.tortavio.tv.module.account.event.FinishEvent;
import com.tortavio.tv.module.account.event.GiftEvent;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.ProductEvent;
import com.tortavio.tv.module.account.event.SignEvent;
import com.tortavio.tv.module.account.event.SongFeedBackSuccessEvent;
import com.tortavio.tv.module.account.event.UploadEvent;
import com.tortavio.tv.module.account.event.UserInfoUpdateEvent;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.event.ChooseSongSwitchEvent;
import com.tortavio.tv.module.choosesong.event.KeyboardClearEvent;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.choosesong.event.SongListDetailEvent;
import com.tortavio.tv.module.singing.model.ClearModelEvent;
import com.tortavio.tv.module.singing.model.SyncUIActionEvent;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.event.SongListMVUpdateEvent;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.sponsorship.event.SponsorBiddingEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Plugs into the library's index hook. Lookups match the exact Class, so a subclass of a listed
 * class finds no entry here and is scanned by reflection unless it has an entry of its own.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and written only inside the static initializer. Its contents are
     * fixed once class initialization finishes, and later reads from any thread see the full map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap: adding the same class twice would keep only the later entry, because
        // putIndex overwrites by key.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // MemberEvent appears in 11 entries, starting with this one. A single post of it reaches
        // each of those classes that is registered at that moment, one after another on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.AccountPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SignEvent.class, ThreadMode.MAIN),
        }));

        // LoginEvent is handled by 7 classes in this index: this one, LoginPresenter,
        // SpashActivity, AccountBoundPresenter, ThirdLoginProxy, RedeemCodePresenter and
        // ProductListPresenter. A change to what it carries touches each of them.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.WechatQrcodePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", FinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
        }));

        // SongListActionEvent is listed by 8 classes, among them both selected-song widgets and
        // RecordActivity. Adding it to an entry without declaring a matching
        // onEventAction(SongListActionEvent) in that class breaks that class's registration.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.songlist.presenter.SongSelectedListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SingASongEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.video.presenter.VideoPlayPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        // This three-argument SubscriberMethodInfo form gives every handler priority 0 and
        // non-sticky delivery. The array order therefore does not rank these three handlers, and
        // none of them receives an event posted before the presenter registered.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.songlist.presenter.SongListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
        }));

        // SyncUIActionEvent also goes to RecordActivity and RecordConsoleFragment. With
        // ThreadMode.MAIN, a post made on the main thread runs these handlers inline before post
        // returns, while a post from another thread is queued to the main looper.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.singing.ui.fragment.RecordMenuDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SyncUIActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.fragment.KaraokeFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListMVUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.funplay.ui.fragment.ReLyricFragmentDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.LoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.CategoryChooseSongFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSwitchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.presenter.StarChorusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.RankingRecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSwitchEvent.class, ThreadMode.MAIN),
        }));

        // Object.class as the event type: with event inheritance on, which is the EventBus
        // default, every posted event of any type matches this handler. This presenter is then
        // called on the main thread for each post made while it is registered, in addition to the
        // typed handlers of other classes.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.singing.presenter.RecordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", Object.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.spash.ui.SpashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.AccountBoundPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", AccountBoundEvent.class, ThreadMode.MAIN),
        }));

        // SignEvent is handled here and by AccountPresenter, and both entries pair it with
        // MemberEvent. A class that posts SignEvent reaches whichever of the two is registered.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.manager.SignActivityMamager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SignEvent.class, ThreadMode.MAIN),
        }));

        // SyncActionEvent is handled by this class and by SongSelectedUpdateService, and by no
        // other entry. Both handlers run on the main thread, so long work inside them holds up the
        // UI thread.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.manager.MemberManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SyncActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.ChooseSongActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSwitchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.presenter.CarLifePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
        }));

        // RecordActivity has the largest handler set here, seven overloads. Each event type needs
        // its onEventAction declared in RecordActivity itself, because getDeclaredMethod does not
        // search superclasses.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.singing.ui.activity.RecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", GiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", CancelPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SyncUIActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongFeedBackSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", ClearModelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SponsorBiddingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.songlist.service.SongSelectedUpdateService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SyncActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.SongListDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", ChooseSongSearchEvent.class, ThreadMode.MAIN),
        }));

        // HomePersonalSelectedUnion and PersonalSelectedUnion carry identical entries. They are
        // separate keys, so each widget class needs its own entry even if one extended the other.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.widgets.HomePersonalSelectedUnion.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.widgets.PersonalSelectedUnion.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        // UploadEvent has no other subscriber in this index, so a post of it while this service is
        // unregistered reaches no indexed handler.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.service.UploadProductService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", UploadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.presenter.DancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.singing.ui.fragment.RecordConsoleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SyncUIActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.funplay.presenter.ReLyricLayerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity and SubscribePresenter are the only entries handling UserInfoUpdateEvent,
        // each next to MemberEvent.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.ui.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", UserInfoUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.OrderPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", CloseEvent.class, ThreadMode.MAIN),
        }));

        // SongListDetailFragment and SongListDetailActivity list the same two event types. When
        // both are registered, one post of SongListDetailEvent runs both handlers.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.SongListDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", ChooseSongSearchEvent.class, ThreadMode.MAIN),
        }));

        // DalsaRiaLoginEvent and LoginEvent are separate overloads. A post of one reaches only the
        // matching handler unless one type extends the other.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.login.third.ThirdLoginProxy.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", DalsaRiaLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
        }));

        // SongListNumPresenter handles five types, the most after RecordActivity.
        // ClearHistoryEvent has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.songlist.presenter.SongListNumPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongListActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", ClearHistoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.ui.activity.SubscribeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.ui.SingerChooseSongFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSwitchEvent.class, ThreadMode.MAIN),
        }));

        // KeyboardClearEvent is handled only by this fragment.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.keyboard.ui.KeyboardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", KeyboardClearEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.main.presenter.MedleySongPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", SongListAddAnimationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.SubscribePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", MemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", UserInfoUpdateEvent.class, ThreadMode.MAIN),
        }));

        // ChooseSongSearchEvent reaches five classes in this index, this presenter among them.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.choosesong.presenter.SingerCategoryDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", ChooseSongSearchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.RedeemCodePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
        }));

        // ProductEvent is handled only here. LoginEvent goes through a separate overload on the
        // same class.
        putIndex(new SimpleSubscriberInfo(com.tortavio.tv.module.account.presenter.ProductListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAction", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAction", ProductEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores one entry keyed by the class the info describes. It is called only from the static
     * initializer, so every write to the map happens during class initialization.
     */
    private static void putIndex(SubscriberInfo info) {
        // getSubscriberClass returns the class passed first to the SimpleSubscriberInfo
        // constructor above, so each entry is filed under its own listed class.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The library calls this while finding subscriber methods for a class. A non-null result
     * supplies that class's handler list, while null makes it fall back to scanning that class by
     * reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-key lookup: for example, LoginPresenter.class yields the entry with its single
        // LoginEvent handler, while a class with no entry yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Here null means only that the class is not indexed, not that it has no handlers; the
            // library then looks for them by reflection.
            return null;
        }
    }
}
