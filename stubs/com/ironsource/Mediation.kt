// Stand-in for the IronSource SDK's mediation types that the app names: an adapter (sl), an ad instance (x)
// and the publisher's data holder (qh).
package com.ironsource

class sl

class x

class qh
