/*
 * Answers the ticket callbacks for the owner task by closing the activity's circular progress and,
 * on error, showing the message through its sneaker. A ticket that arrives while no private folder
 * id is known starts OzelKlasoruGetir instead.
 */
package com.miralix.android.divvydrive;

public class TicketEventListener implements TcktAlPrmListener
{
    public final ExtensionContentActivity.ServerAddressTask owner;

    public TicketEventListener(ExtensionContentActivity.ServerAddressTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTicketAlindi()
    {
        // Here the progress stays visible while OzelKlasoruGetir runs.
        if (owner.activity.privateFolderId.equals(""))
            owner.activity. new OzelKlasoruGetir().execute();

        else
            owner.activity.cp.DismissCircularProgress();
    }

    @Override
    public void onAuthenticatorKodunuUretipGonderiniz()
    {
        owner.activity.cp.DismissCircularProgress();
    }

    @Override
    public void onSmsGonderildi()
    {
        owner.activity.cp.DismissCircularProgress();
    }

    @Override
    public void onError(String s)
    {
        owner.activity.sneaker.error(s);
        owner.activity.cp.DismissCircularProgress();
    }
}
