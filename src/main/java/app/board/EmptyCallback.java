package app.board;

public final class EmptyCallback implements f.b.b.c.a.b0.c
{
    /**
     * The response is ignored; the callback only fills the interface.
     */
    @Override
    public void a(f.b.b.c.a.b0.b adResponse)
    {
        // do nothing;
    }
}
